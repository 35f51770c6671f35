/*
 * Wraps a value and a two-argument encode function into a LambdaSerializable, either on its own or
 * written straight to a struct writer.
 */
package serialization

public fun <T> wrap(
    input: T,
    serializeFn: (encoder: SerialEncoder, input: T) -> Unit,
): SerialWritable = LambdaSerializable(input, serializeFn)

public fun <T> SerialStructWriter.writeSerializable(
    descriptor: SerialDescriptor,
    value: T,
    serializeFn: (encoder: SerialEncoder, input: T) -> Unit,
) {
    writeValue(descriptor, LambdaSerializable(value, serializeFn))
}
