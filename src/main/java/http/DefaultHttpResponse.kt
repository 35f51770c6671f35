package http

import httpcore.HttpBody
import httpcore.HttpHeaders
import httpcore.HttpStatus

private data class DefaultHttpResponse(
    override val status: HttpStatus,
    override val headers: HttpHeaders,
    override val body: HttpBody
) : HttpResponse {

    /**
     * Computed once at construction; status 404 "Not Found" gives "HTTP 404 Not Found".
     */
    override val statusLine: String = "HTTP ${status.code} ${status.reasonPhrase}"

}
