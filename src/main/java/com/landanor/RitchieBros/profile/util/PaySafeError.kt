/*
 * JSON model of a payment error: a code, a message and a list of per-field error maps.
 */
package com.landanor.RitchieBros.profile.util

import com.landanor.RitchieBros.profile.verify.model.JsonModel

class PaySafeError : JsonModel {
    var code: String? = null
    var message: String? = null
    private var fieldErrors: List<Map<String, String>>? = null
}
