/*
 * Produces a ResourceNotFoundException from an error response by consuming the call, decoding any
 * body into a new builder, then calling correctErrors and build in that order.
 */
package cognito.error.decoding

import app.attributes.AttributeScope
import aws.sdk.kotlin.services.cognitoidentity.model.ResourceNotFoundException
import http.Deserializer
import http.HttpCall

/**
 * Used to deserialize the service error represented by the [ResourceNotFoundException] type.
 */
public class ResourceNotFoundExceptionDeserializer : Deserializer<ResourceNotFoundException> {
    override fun deserialize(
        context: AttributeScope,
        call: HttpCall,
        bytes: ByteArray?,
    ): ResourceNotFoundException {
        call.consume()
        val builder = ResourceNotFoundException.Builder()
        if (bytes != null) ResourceNotFoundExceptionBodyDecoder.decodeInto(builder, bytes)
        // Reached even when bytes is null and nothing was decoded.
        builder.correctErrors()
        return builder.build()
    }
}
