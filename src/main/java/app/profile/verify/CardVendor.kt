/*
 * Lists the card vendors with display names and tests whether a text is a given vendor's name.
 */
package app.profile.verify

internal enum class CardVendor(val vendorName: String) {
    VISA("Visa"),
    MASTER("MasterCard"),
    AMEX("American Express");

    /**
     * Compares the whole text to this vendor's name exactly, with case and spacing counted, so
     * "visa" or "Visa " does not match VISA.
     */
    fun isValid(creditCard: CharSequence): Boolean =
        creditCard == when (this) {
            VISA -> PAYSAFE_VISA_CARD
            MASTER -> PAYSAFE_MASTERCARD_CARD
            AMEX -> PAYSAFE_AMEX_CARD
        }

    companion object {
        private const val PAYSAFE_VISA_CARD = "Visa"
        private const val PAYSAFE_AMEX_CARD = "American Express"
        private const val PAYSAFE_MASTERCARD_CARD = "MasterCard"
        private const val PAYSAFE_MAESTRO_CARD = "Maestro"
        private const val PAYSAFE_DINERS_CLUB_CARD = "Diners Club"
        private const val PAYSAFE_JCB_CARD = "JCB"
    }
}
