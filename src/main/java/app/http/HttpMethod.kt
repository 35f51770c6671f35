/*
 * Closed set of HTTP verbs, where toString gives each one its uppercase wire name; for example,
 * Patch becomes "PATCH".
 */
package app.http

sealed class HttpMethod {
    object Get : HttpMethod()
    object Post : HttpMethod()
    object Patch : HttpMethod()
    object Delete : HttpMethod()

    override fun toString(): String {
        return when (this) {
            Get -> "GET"
            Post -> "POST"
            Patch -> "PATCH"
            Delete -> "DELETE"
        }
    }
}
