/*
 * Transaction kinds, each holding the string that PaymentDetails sends as type.
 */
package com.landanor.RitchieBros.profile.verify.model

enum class TransactionType(val type: String) {
    DEPOSIT("DEPOSIT"),
    PAYMENT("PAYMENT")
}
