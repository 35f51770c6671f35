/*
 * Declares the outgoing counterpart of FrameReader: one write method per frame kind, plus
 * connectionPreface, flush and maxDataLength, and close from Closeable. Every method except
 * maxDataLength can throw IOException. goAway takes its debug data as a byte array, while
 * FrameReader delivers it as a ByteString.
 */
package http2.frame;

import java.io.Closeable;
import java.io.IOException;
import java.util.List;

import com.squareup.okhttp.internal.framed.ErrorCode;
import com.squareup.okhttp.internal.framed.Header;
import com.squareup.okhttp.internal.framed.Settings;

public interface FrameWriter extends Closeable {
    void ackSettings(Settings peerSettings) throws IOException;

    void connectionPreface() throws IOException;

    void data(boolean outFinished, int streamId, okio.Buffer source, int byteCount) throws IOException;

    void flush() throws IOException;

    void goAway(int lastGoodStreamId, ErrorCode errorCode, byte[] debugData) throws IOException;

    void headers(boolean outFinished, boolean inFinished, int streamId, int associatedStreamId, List<Header> headerBlock) throws IOException;

    int maxDataLength();

    void ping(boolean ack, int payload1, int payload2) throws IOException;

    void rstStream(int streamId, ErrorCode errorCode) throws IOException;

    void settings(Settings settings) throws IOException;

    void windowUpdate(int streamId, long windowSizeIncrement) throws IOException;
}
