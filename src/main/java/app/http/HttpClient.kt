/*
 * Sends a Request2 to a path and returns the raw ServerResponse.
 */
package app.http

import java.io.IOException

interface HttpClient {
    @Throws(IOException::class)
    fun execute(path: String, request: Request2): ServerResponse
}
