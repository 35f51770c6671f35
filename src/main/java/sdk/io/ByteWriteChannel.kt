package sdk.io

import java.io.Closeable

/**
 * Asynchronous writing channel for bytes.
 */
interface ByteWriteChannel : Closeable {
    /**
     * Writes from [buffer] to the channel; [limit] defaults to [ChannelBuffer.remaining].
     */
    suspend fun write(buffer: ChannelBuffer, limit: Long = buffer.remaining)

    /**
     * Cancels the channel; cause may be null.
     */
    fun cancel(cause: Throwable?): Boolean
}
