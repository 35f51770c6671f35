/*
 * Holds status, headers and body as a data class; summary is built once at construction from the
 * status value and its description.
 */
package http

import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.Headers
import aws.smithy.kotlin.runtime.http.HttpStatusCode

private data class DefaultHttpResponse(
    override val status: HttpStatusCode,
    override val headers: Headers,
    override val body: HttpBody
) : HttpResponse {

    override val summary: String = "HTTP ${status.value} ${status.description}"

}
