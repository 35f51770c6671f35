package com.landanor.RitchieBros.common.base

import android.content.Context
import modal.BidStatusMapper

/**
 * A unified timed-auction bid screen shown in the bid dialog: whether it is ready, whether it can
 * be cancelled, and its title.
 */
interface BidFragmentListener : BidStatusMapper {
    fun isReady(): Boolean

    fun isCancelable(): Boolean

    fun getBidLabelFormatter(): (Context) -> String

    override val isBackNavigation: Boolean
        get() = isReady()

    override val isCloseNavigation: Boolean
        get() = isCancelable()

    override val title: (Context) -> String
        get() = getBidLabelFormatter()
}
