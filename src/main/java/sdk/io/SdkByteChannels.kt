/*
 * Converts byte sources and sinks to buffered forms, reusing already-buffered receivers, and wraps
 * byte arrays as sources.
 */
package sdk.io

import okio.buffer
import sdk.io.internal.asSink
import sdk.io.internal.asSource

fun ByteSource.toBufferedSource(): BufferedSource =
    if (this is BufferedSource) this else BufferedSourceAdapter(asSource().buffer())

fun ByteSink.toBufferedSink(): BufferedSink =
    if (this is BufferedSink) this else BufferedSinkAdapter(asSink().buffer())

fun ByteArray.toByteSource(): ByteSource = ByteArrayChannel(this)
