package serialization

/**
 * SerialEncoder opens writers for structures, collections and maps and returns the encoded bytes.
 * @see StructWriter
 * @see SerialWriter
 * @see SerialStructWriter
 **/
public interface SerialEncoder : SerialSink {
    /**
     * Structs and collections get their own writer types. A map gets a SerialStructWriter, which
     * accepts descriptor-keyed values.
     */
    public fun beginStruct(descriptor: SerialDescriptor): StructWriter

    public fun beginCollection(descriptor: SerialDescriptor): SerialWriter

    public fun beginMap(descriptor: SerialDescriptor): SerialStructWriter

    /**
     * Returns the accumulated output of all writers opened from this encoder.
     */
    public fun toByteArray(): ByteArray
}
