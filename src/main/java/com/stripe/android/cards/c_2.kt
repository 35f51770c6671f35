package com.stripe.android.cards

import Cd.L_2
import com.stripe.android.model.AccountRange

/**
 * Same loading flag and range query as a_2, but without a nested factory.
 */
internal interface c_2 {
    /**
     * Indicates whether [AccountRange] data is currently being loaded.
     */
    val a: L_2<Boolean>

    /**
     * Requests all [AccountRange] objects matching [accountRangeRequest].
     *
     * @return a list of AccountRange objects matching the request
     */
    suspend fun b(
        accountRangeRequest: d_2.b_2
    ): List<AccountRange>
}
