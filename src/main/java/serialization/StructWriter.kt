/*
 * Declares a sink for string key-value fields, closed by endStruct.
 */
package serialization

public interface StructWriter : SerialSink {
    public fun writeField(key: String, value: String)

    public fun endStruct()
}
