/*
 * Adds HTTP status, headers and body to ProtocolResponse, which supplies the summary property that
 * implementations override.
 */
package http

import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.Headers
import aws.smithy.kotlin.runtime.http.HttpStatusCode
import aws.smithy.kotlin.runtime.ProtocolResponse

interface HttpResponse : ProtocolResponse {
    val headers: Headers
    val body: HttpBody
    val status: HttpStatusCode
}
