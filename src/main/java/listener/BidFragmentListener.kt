package listener

import android.content.Context
import com.landanor.RitchieBros.norrovo.BidContext

/**
 * A bid screen shown inside the bid dialog.
 */
interface BidFragmentListener {
    fun getContext3(): Context
    fun isTrackable(): Boolean
    fun isHandled(): Boolean
    fun getBidContext(): BidContext
}
