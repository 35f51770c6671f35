/*
 * Defines a view contract that exposes the BidContext the bidding screen works on.
 */
package app.bidhistory

import base.BaseView
import com.landanor.RitchieBros.norrovo.BidContext

interface BidContextProvider : BaseView {
    fun getBidContext(): BidContext
}
