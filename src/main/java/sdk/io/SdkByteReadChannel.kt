/*
 * Drains a read channel into a sink on the IO dispatcher, or into a buffer.
 */
package sdk.io

import kotlinx.coroutines.withContext
import sdk.io.internal.SdkDispatchers

actual suspend fun SdkByteReadChannel.readAll(sink: ByteSink): Long
        = withContext(SdkDispatchers.IO) {
    val output = sink.toBufferedSink()
    var bytesRead = 0L
    while (true) {
        // Reads up to 16,384 bytes per pass and emits each chunk; a length of -1 emits once more
        // and returns the total.
        bytesRead += read(output.buffer, 8 * 1024 * 2).let { length ->
            if (length == -1L) {
                output.emit()
                return@withContext bytesRead
            }

            length
        }

        output.emit()
    }
}

actual suspend fun SdkByteReadChannel.readRemaining(buffer: ChannelBuffer) {
    while (true) {
        read(buffer, Long.MAX_VALUE)
        // Stops only once the channel reports closed for read, not after a short read.
        if (isClosedForRead) {
            break
        }
    }
}

actual suspend fun SdkByteReadChannel.readToBuffer(): ChannelBuffer {
    val buffer = ChannelBuffer()
    readRemaining(buffer)
    return buffer
}
