/*
 * Deposit payment body; only amount must be given, and source and type default to deposit values.
 */
package com.landanor.RitchieBros.profile.verify.model

data class CreditCardPaymentDetails(val source: String = "Online",
                                    val type: String = TransactionType.DEPOSIT.type,
                                    val amount: Money) : JsonModel {


}
