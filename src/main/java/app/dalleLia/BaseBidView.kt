/*
 * Contract for bid screens that BidDialogHelper drives. It forwards step results to onStateResult,
 * closes the modal with dismissModal, starts bids with placeBid and shows toasts through the two
 * message methods.
 */
package app.dalleLia

import android.content.Context
import app.auth.UserSessionManager
import base.BaseView
import app.verify.flow.ToastType
import auction.bidder.AccountWrapper
import com.landanor.RitchieBros.norrovo.BidContext

/**
 * getBidContext throws while no bid context is set.
 */
interface BaseBidView : BaseView {
    fun getBidContext(): BidContext
    val viewContext: Context
    fun dismissModal()
    fun onStateResult(step: DalleLiaStep, result: BidState)
    fun placeBid(loginManager: UserSessionManager, account: AccountWrapper)
    fun showAccountMessage(message: String, severity: ToastType)
    fun showMessageWithAction(message: String, severity: ToastType)
}
