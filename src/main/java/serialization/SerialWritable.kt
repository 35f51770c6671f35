/*
 * Declares a value that writes itself to a given SerialEncoder.
 */
package serialization

public interface SerialWritable {
    public fun serialize(encoder: SerialEncoder)
}
