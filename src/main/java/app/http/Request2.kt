/*
 * Holds a request's method plus mutable parameter and header maps that callers fill in.
 */
package app.http

class Request2(val method: HttpMethod) {

    val parameters = mutableMapOf<String, Any>()
    val headers = mutableMapOf<String, String>()

}
