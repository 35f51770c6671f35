package com.landanor.RitchieBros.profile.util

import com.landanor.RitchieBros.profile.util.CreditCardZeroAuth.SingleUseToken

/**
 * Class to check if token is complete or not. To be "complete" a token must have a zip code field.
 * A missing token is considered valid.
 * This token is a one-time token created from payment card details, such as paysafe api.
 */
object TokenValidator {
    fun isValid(token: SingleUseToken?): Boolean {
        return isComplete(token)
    }

    /**
     * null counts as valid, so storeToken can use it to clear the cache.
     */
    private fun isComplete(token: SingleUseToken?): Boolean {
        return if (token == null) {
            true
        } else {
            // Only the token's own billingAddress is checked, not card.billingAddress.
            null != token.billingAddress && null != token.billingAddress?.zip
        }
    }
}
