/*
 * Lists the states a subscription reports through SubscriptionDataListener.onStatusChanged.
 */
package com.landanor.RitchieBros.amplify

enum class SubscriptionStatus {
    IN_PROGRESS,
    ESTABLISHED,
    FAILED,
    RETRY_FAILED,
    COMPLETED
}
