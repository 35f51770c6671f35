/*
 * Builds a ResourceConflictException from an error response: the call is consumed first, then the
 * body, when present, is decoded into a fresh builder, and correctErrors runs before build.
 */
package cognito.error.decoding

import app.attributes.AttributeScope
import aws.sdk.kotlin.services.cognitoidentity.model.ResourceConflictException
import http.Deserializer
import http.HttpCall

/**
 * Used to deserialize the service error represented by the [ResourceConflictException] type.
 */
public class ResourceConflictExceptionDeserializer : Deserializer<ResourceConflictException> {
    override fun deserialize(
        context: AttributeScope,
        call: HttpCall,
        bytes: ByteArray?,
    ): ResourceConflictException {
        call.consume()
        val builder = ResourceConflictException.Builder()
        // A null body skips decoding, leaving the message unset.
        if (bytes != null) ResourceConflictExceptionBodyDecoder.decodeInto(builder, bytes)
        builder.correctErrors()
        return builder.build()
    }
}
