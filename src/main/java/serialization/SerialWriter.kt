/*
 * Declares a sink for collection items that can be flushed.
 */
package serialization

public interface SerialWriter : SerialSink {
    public fun flush()
}
