/*
 * Reads a JSON error body into a ResourceConflictException builder, copying only the message
 * field; decodeInto forwards to decodeFields, which builds a one-field descriptor and walks the
 * object one field at a time.
 */
package cognito.error.decoding

import aws.sdk.kotlin.services.cognitoidentity.model.ResourceConflictException
import serialization.SerialFactory
import serialization.SerialDescriptor
import serialization.SerialKind
import serialization.SerialObjectDescriptor
import serialization.json.JsonSerialFactory
import serialization.json.SerialNameTrait

/**
 * Used to decode the body of a error represented by the [ResourceConflictException] type.
 */
object ResourceConflictExceptionBodyDecoder {
    fun decodeInto(builder: ResourceConflictException.Builder, bytes: ByteArray) {
        decodeFields(builder, bytes)
    }

    private fun decodeFields(builder: ResourceConflictException.Builder, bytes: ByteArray) {
        val serialFactory: SerialFactory = JsonSerialFactory(bytes)
        val messageDescriptor = SerialDescriptor(SerialKind.StringKind, SerialNameTrait("message"))
        val descriptor = SerialObjectDescriptor.Builder().apply {
            field(messageDescriptor)
        }.build()

        val reader = serialFactory.createSink(descriptor)
        // Unknown fields are skipped; the loop ends when no field is left.
        loop@ while (true) {
            // For {"message":"Busy","code":7}, message is set to Busy and code goes to skipValue;
            // if message appears twice the later value wins, and if it is absent builder.message
            // stays untouched.
            when (reader.nextIndex()) {
                messageDescriptor.index -> builder.message = reader.readValue()
                null -> break@loop
                else -> reader.skipValue()
            }
        }
    }
}
