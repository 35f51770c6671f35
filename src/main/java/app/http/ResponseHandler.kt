/*
 * Maps each kind of outcome to T: a streamed body with its status, an already read body with
 * headers, or a thrown error.
 */
package app.http

import java.io.IOException
import java.io.Reader

interface ResponseHandler<T> {
    @Throws(IOException::class)
    fun parseBody(statusCode: Int, reader: Reader): T

    fun fromError(throwable: Throwable): T

    fun fromResponse(statusCode: Int,
                     body: String,
                     headers: Map<String, List<String>>): T
}
