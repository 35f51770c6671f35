package serialization


/**
 * Every write here takes a descriptor naming the target member. This differs from the
 * descriptor-less writeName/writeValue inherited from SerialSink.
 */
public interface SerialStructWriter : SerialSink {

    /**
     * write a String to the [SerialStructWriter]
     *
     * @param [descriptor] [SerialDescriptor]
     *
     * @param [value] String value
     */
    public fun writeString(descriptor: SerialDescriptor, value: String)

    /**
     * write a [SerialWritable] to the [SerialStructWriter]
     *
     * @param [descriptor] [SerialDescriptor]
     *
     * @param [value] SerialWritable value
     */
    public fun writeValue(descriptor: SerialDescriptor, value: SerialWritable)

    /**
     * marks the end of the structure
     */
    public fun endStructure()

    /**
     * write a map to a [SerialStructWriter]
     *
     * @param [descriptor] [SerialDescriptor]
     *
     * @param [block] receiver function for registering values to the map
     */
    public fun writeMap(descriptor: SerialDescriptor, block: StructWriter.() -> Unit)

    /**
     * write an int value to the [SerialStructWriter]
     *
     * @param [descriptor] [SerialDescriptor]
     *
     * @param [value] int value
     */
    public fun writeInt(descriptor: SerialDescriptor, value: Int)

    /**
     * write a boolean value to the [SerialStructWriter]
     *
     * @param [descriptor] [SerialDescriptor]
     *
     * @param [value] boolean value
     */
    public fun writeBoolean(descriptor: SerialDescriptor, value: Boolean)

    /**
     * writes the list to the [SerialStructWriter]
     *
     * @param [descriptor] [SerialDescriptor]
     *
     * @param [block] recieving function for registering items in the list
     */
    public fun writeList(descriptor: SerialDescriptor, block: SerialWriter.() -> Unit)

    public fun writeKind(descriptor: SerialDescriptor, kind: SerialKind)
}
