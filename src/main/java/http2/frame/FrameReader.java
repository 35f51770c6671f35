/*
 * Declares a reader that decodes one frame per nextFrame call and reports it by invoking the
 * matching Handler callback. The callbacks cover data, headers, settings and their
 * acknowledgement, ping, priority, push promises, stream resets, goAway and window updates. data
 * is handed the source and a length rather than a copied payload. The interface extends Closeable
 * so the underlying input can be released.
 */
package http2.frame;

import java.io.Closeable;
import java.io.IOException;
import java.util.List;

import com.squareup.okhttp.internal.framed.ErrorCode;
import com.squareup.okhttp.internal.framed.Header;
import com.squareup.okhttp.internal.framed.HeadersMode;
import com.squareup.okhttp.internal.framed.Settings;

public interface FrameReader extends Closeable {

    interface Handler {
        void ackSettings();

        void data(boolean inFinished, int streamId, okio.BufferedSource source, int length) throws IOException;

        void goAway(int lastGoodStreamId, ErrorCode errorCode, okio.ByteString debugData);

        void headers(boolean outFinished, boolean inFinished, int streamId, int associatedStreamId, List<Header> headerBlock, HeadersMode headersMode);

        void ping(boolean ack, int payload1, int payload2);

        void priority(int streamId, int streamDependency, int weight, boolean exclusive);

        void pushPromise(int streamId, int promisedStreamId, List<Header> requestHeaders) throws IOException;

        void rstStream(int streamId, ErrorCode errorCode);

        void settings(boolean clearPrevious, Settings settings);

        void windowUpdate(int streamId, long windowSizeIncrement);
    }

    boolean nextFrame(Handler handler) throws IOException;
}
