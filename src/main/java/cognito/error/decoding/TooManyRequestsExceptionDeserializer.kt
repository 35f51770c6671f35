/*
 * Creates a TooManyRequestsException from an error response: it consumes the call, passes a
 * non-null body to TooManyRequestsExceptionBodyDecoder, then applies correctErrors and builds.
 */
package cognito.error.decoding

import app.attributes.AttributeScope
import aws.sdk.kotlin.services.cognitoidentity.model.TooManyRequestsException
import http.Deserializer
import http.HttpCall

/**
 * Used to deserialize the service error represented by the [TooManyRequestsException] type.
 */
public class TooManyRequestsExceptionDeserializer : Deserializer<TooManyRequestsException> {
    override fun deserialize(
        context: AttributeScope,
        call: HttpCall,
        bytes: ByteArray?,
    ): TooManyRequestsException {
        call.consume()
        val builder = TooManyRequestsException.Builder()
        // With a null body the builder goes to correctErrors with no decoded message.
        if (bytes != null) TooManyRequestsExceptionBodyDecoder.decodeInto(builder, bytes)
        builder.correctErrors()
        return builder.build()
    }
}
