package app.auction.entry

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.landanor.RitchieBros.search.data.Event

/**
 * What the entry flow needs from the screen asking to enter an auction: the screen, its root
 * view, the auction, and how it is entered.
 */
class FilterOptions(
    val fragment: Fragment,
    val viewGroup: ViewGroup,
    val event: Event?,
    val isEntryFlag: Boolean,
    val isTimedAuctionLots: Boolean,
    val isLoginRequired: Boolean
)
