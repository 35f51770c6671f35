/*
 * Enumerates TLS protocol versions 1.0 through 1.3 in ascending order.
 */
package app.network.tls

enum class TlsVersion {
    TLS_1_0,
    TLS_1_1,
    TLS_1_2,
    TLS_1_3
}
