package app.stripe.payment

import android.content.Context

/**
 * Return URL for the payment flow, built from the app's package name.
 */
data class DefaultReturnUrl internal constructor(private val packageName: String) {

    fun buildReturnUrl(): String {
        return "stripesdk://payment_return_url/$packageName"
    }

    companion object {
        fun forContext(context: Context): DefaultReturnUrl {
            return DefaultReturnUrl(context.packageName)
        }
    }
}
