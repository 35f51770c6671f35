/*
 * Declares the base sink writes: a name and a SerialWritable value.
 */
package serialization

public interface SerialSink {
    public fun writeName(name: String)

    public fun writeValue(value: SerialWritable)
}
