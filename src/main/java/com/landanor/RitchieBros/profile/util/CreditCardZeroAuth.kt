/*
 * Nested JSON models for a single-use card payment token, which holds a card, a token string and
 * an optional billing address.
 */
package com.landanor.RitchieBros.profile.util

import com.landanor.RitchieBros.profile.verify.model.JsonModel

class CreditCardZeroAuth private constructor() {
    class BillingAddress : JsonModel {
        var zip: String? = null
        private var country: String? = null
    }

    class SingleUseToken : JsonModel {
        lateinit var card: PaySafeCard
        lateinit var paymentToken: String
        /**
         * TokenValidator accepts a non-null token only when this address and its zip are set.
         */
        var billingAddress: BillingAddress? = null
        private var timeToLiveSeconds = 0
    }

    class PaySafeCard : JsonModel {
        var holderName: String? = null
        var billingAddress: BillingAddress? = null
    }
}
