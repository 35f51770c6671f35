package fragment

import android.content.Context
import app.push.BaseFragment
import com.landanor.RitchieBros.norrovo.BidContext
import com.landanor.RitchieBros.norrovo.view.DalleLiaApplyBarHelper
import modal.BidStatusMapper

/**
 * Base of the priority bid steps: the dialog shows each step's title and a close button while the
 * step can be left.
 */
abstract class BiddingBaseFragment : BaseFragment(), BidStatusMapper {

    lateinit var applyBarHelper: DalleLiaApplyBarHelper

    abstract fun getTitleProvider(): (Context) -> String

    abstract fun isTrackable(): Boolean

    abstract fun getBidContext(): BidContext

    fun requireBidContext(): BidContext = getBidContext()

    override val isBackNavigation: Boolean
        get() = false

    override val isCloseNavigation: Boolean
        get() = isTrackable()

    override val title: (Context) -> String
        get() = getTitleProvider()
}
