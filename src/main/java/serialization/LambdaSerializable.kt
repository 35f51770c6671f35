/*
 * Adapts a value and an encoder-receiver function into a SerialWritable.
 */
package serialization

internal data class LambdaSerializable<T>(
    private val input: T,
    private val serializeFn: SerialEncoder.(input: T) -> Unit,
) : SerialWritable {

    /**
     * Calls the stored function on the encoder with the stored input.
     */
    override fun serialize(encoder: SerialEncoder) {
        encoder.serializeFn(input)
    }

    override fun toString(): String = "SdkSerializableLambda(input=$input, serializeFn=$serializeFn)"
}
