/*
 * A transaction amount with its type string, always tagged with source ONLINE.
 */
package com.landanor.RitchieBros.profile.verify.model

class PaymentDetails(transactionType: TransactionType, val amount: Long) {
    val source = "ONLINE"
    val type = transactionType.type
}
