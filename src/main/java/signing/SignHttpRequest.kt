/*
 * Data class bundling httpRequest, identity and signingAttributes into one value.
 */
package signing

public data class SignHttpRequest(
    val httpRequest: y3.b_2,
    val identity: A3.a_2,
    val signingAttributes: i3.b_2,
)
