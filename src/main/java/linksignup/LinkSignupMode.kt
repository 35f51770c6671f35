/*
 * Separates signing in with an email from signing up with email, phone, country, an optional name
 * and a consent mode.
 */
package linksignup

internal sealed class LinkSignupMode {
    data class SignIn(
        val email: String,
    ) : LinkSignupMode()

    data class SignUp(
        val email: String,
        val phone: String,
        val country: String,
        val name: String?,
        val consentAction: ConsentCollectionMode,
    ) : LinkSignupMode()
}
