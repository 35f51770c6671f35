/*
 * Callback pair through which a subscription delivers payloads and status changes.
 */
package com.landanor.RitchieBros.amplify.listeners

import com.landanor.RitchieBros.amplify.SubscriptionStatus

interface SubscriptionDataListener {
    /**
     * V is inferred at each call site, so an implementation cannot rely on one payload type and
     * must check it at runtime.
     */
    fun <V> onDataChange(data: V)
    fun onStatusChanged(status: SubscriptionStatus)
}
