/*
 * Declares a callback that receives a DaltaNorBidHistoryFragment instance.
 */
package app.bidhistory

import com.landanor.RitchieBros.daltanor.view.DaltaNorBidHistoryFragment

interface BidHistoryListener {

    fun onHistoryFragmentReady(bidHistoryFragment: DaltaNorBidHistoryFragment)

}
