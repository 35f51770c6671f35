package app.dalleLia

import android.content.Context
import app.auth.UserSessionManager
import app.base.BaseView
import app.verify.flow.ToastType
import auction.bidder.AccountWrapper
import com.landanor.RitchieBros.norrovo.BidContext

/**
 * bidContext may be null, so implementations must cope without it.
 */
interface BaseBidView : BaseView {
    val bidContext: BidContext?
    val viewContext: Context
    fun dismissModal()
    /**
     * Both arguments are nullable; callers may pass a step with no result.
     */
    fun onStateResult(step: DalleLiaStep?, result: BidState?)
    fun placeBid(loginManager: UserSessionManager?, account: AccountWrapper?)
    fun showAccountMessage(message: String?, severity: ToastType?)
    fun showMessageWithAction(message: String?, severity: ToastType?)
}
