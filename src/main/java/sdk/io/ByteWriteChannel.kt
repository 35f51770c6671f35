package sdk.io

import aws.smithy.kotlin.runtime.io.SdkBuffer
import java.io.Closeable

/**
 * Asynchronous writing channel for bytes.
 */
interface ByteWriteChannel : Closeable {
    /**
     * Writes from [buffer] to the channel; [limit] defaults to [SdkBuffer.size].
     */
    suspend fun write(buffer: SdkBuffer, limit: Long = buffer.size)

    /**
     * Cancels the channel; cause may be null.
     */
    fun cancel(cause: Throwable?): Boolean
}
