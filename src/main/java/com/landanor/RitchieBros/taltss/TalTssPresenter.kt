/*
 * Bidding presenter contract: poller control plus bid placement, retries and a result callback.
 */
package com.landanor.RitchieBros.taltss

interface TalTssPresenter: TalTssPoller {

    fun setOnResult(onResult: (Boolean) -> Unit)

    fun placeBid()

    fun cancelSubscriptions()

    val bidderNumber: String?

    fun retry()
}
