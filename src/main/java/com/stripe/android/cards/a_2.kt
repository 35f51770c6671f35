package com.stripe.android.cards

import Cd.L_2
import com.stripe.android.model.AccountRange

internal interface a_2 {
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

    /**
     * As a fun interface, a lambda can serve as the factory; each create call should return its
     * own loader.
     */
    fun interface a_3 {
        /**
         * Creates a new [a_2] object.
         */
        fun create(): a_2
    }
}
