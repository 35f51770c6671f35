/*
 * Contract for starting, stopping and checking subscriptions by key.
 */
package com.landanor.RitchieBros.taltss

interface TalTssPoller {

    fun isActive(key: String, subscriptionActive: Boolean): Boolean

    fun stop()

    fun start()
}
