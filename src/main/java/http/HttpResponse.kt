package http

import httpcore.HttpBody
import httpcore.HttpHeaders
import httpcore.HttpStatus
import protocol.HttpMessage

/**
 * Any response exposes status, headers and body alongside the message's status line.
 */
interface HttpResponse : HttpMessage {
    val headers: HttpHeaders
    val body: HttpBody
    val status: HttpStatus
}
