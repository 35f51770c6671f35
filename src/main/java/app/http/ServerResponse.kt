/*
 * Raw response holding a status, an unread body stream and multi-valued headers; isSuccessful
 * covers 2xx, so 204 is true and 301 is false.
 */
package app.http

import java.io.InputStream
import java.util.Locale

data class ServerResponse(val statusCode: Int, val body: InputStream, val headers: Map<String, List<String>>) {

    val isSuccessful: Boolean
        get() = statusCode in 200..299

    val isJsonContent: Boolean
        get() {
            // Header names are lowercased first so that "Content-Type" matches, and any value
            // beginning with application/json counts, such as "application/json; charset=utf-8".
            val headersLowercase = headers.mapKeys { it.key.lowercase(Locale.getDefault()) }
            return headersLowercase["content-type"].orEmpty()
                .any { it.startsWith("application/json", ignoreCase = true) }
        }
}
