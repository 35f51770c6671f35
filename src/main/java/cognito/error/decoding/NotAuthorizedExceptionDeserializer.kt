/*
 * Turns an error response into a NotAuthorizedException: it consumes the call, fills a new builder
 * from the body when one is present, then applies correctErrors before building.
 */
package cognito.error.decoding

import app.attributes.AttributeScope
import aws.sdk.kotlin.services.cognitoidentity.model.NotAuthorizedException
import http.Deserializer
import http.HttpCall

/**
 * Used to deserialize the service error represented by the [NotAuthorizedException] type.
 */
public class NotAuthorizedExceptionDeserializer : Deserializer<NotAuthorizedException> {
    override fun deserialize(
        context: AttributeScope,
        call: HttpCall,
        bytes: ByteArray?,
    ): NotAuthorizedException {
        call.consume()
        val builder = NotAuthorizedException.Builder()
        if (bytes != null) NotAuthorizedExceptionBodyDecoder.decodeInto(builder, bytes)
        // Runs even when bytes is null and nothing was decoded.
        builder.correctErrors()
        return builder.build()
    }
}
