/*
 * Builds and launches mailto intents for support requests. sendSupportEmail puts together a
 * localized subject and a body with the user's contact and account details, then hands off to
 * sendEmail, which opens whatever mail app handles the intent.
 */
package app.account

import android.content.Context
import android.content.Intent
import android.net.Uri
import auction.bidder.AccountWrapper
import com.landanor.RitchieBros.R
import com.landanor.database.UserInfo

object SupportMailer {

    @JvmStatic
    fun Context.sendEmail(address: String, subject: String, body: String) {
        // Uri.encode encodes the subject and body for the mailto URI.
        val uri = Uri.parse("mailto:$address?subject=${Uri.encode(subject)}&body=${Uri.encode(body)}")

        // ACTION_SENDTO with a mailto URI restricts the chooser to apps that handle email.
        val emailIntent = Intent(Intent.ACTION_SENDTO, uri)
        emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(address))
        // Launch failures, such as having no email app, are swallowed, so the call quietly does
        // nothing.
        try {
            startActivity(emailIntent)
        } catch(ignored:Exception) {

        }
    }

    @JvmStatic
    fun Context.sendSupportEmail(userInfo: UserInfo, account: AccountWrapper) {
      val language = getString(R.string.native_language)

        // English locales get only the English subject. Others get "native / English", so support
        // can read it either way.
        val subject = if (language.startsWith("en")) {
            getString(R.string.support_request_subject_english)
        } else {
            "${getString(R.string.support_request_subject_native)} / ${getString(R.string.support_request_subject_english)}"
        }

        // Each line starts with a space. The account name is added only when it differs from the
        // user's full name, to avoid a duplicate line.
        val contactInfo = StringBuilder().run {
           val fullName = userInfo.fullName
            append(" ").append(fullName).append("\n")
            if (account.name != fullName) {
                append(" ").append(account.name).append("\n")
            }
            append(" ").append(userInfo.email)
        }.toString()

        // The format string receives the contact block, account id and bidder number, with an
        // empty string when there is no bidder number.
        val body = getString(R.string.support_request_body, contactInfo, account.accountId, account.bidderNumber ?: "")

        sendEmail(
                "support@mail.example",
                subject,
                body
        )
    }
}
