/*
 * Classifies a customer-session client secret by its text, in this order: blank, an "ek_" prefix,
 * anything lacking a "cuss_" prefix, and otherwise Valid.
 */
package app.payments.key

object CustomerSessionKeyParser {
    fun parse(customerSessionClientSecret: String) =
        when {
            customerSessionClientSecret.isBlank() -> Empty
            customerSessionClientSecret.startsWith("ek_") -> LegacyEphemeralKey
            !customerSessionClientSecret.startsWith("cuss_") -> UnknownKey
            else -> ClientSecretKey.Valid
        }

    sealed interface ClientSecretKey {
        data object Valid : ClientSecretKey
    }
}
