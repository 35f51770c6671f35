package app.auction.entry

import android.net.ConnectivityManager
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.auction.AuctionRepository2
import com.landanor.RitchieBros.plugins.RBNavigationPlugin
import com.landanor.RitchieBros.taltss.TalTssBidDataSource
import com.landanor.database.Address

/**
 * What AttendLauncher needs to open the bidding view for one sale: the screen it starts from, the
 * sale, and the bidder's number, token and address (all empty for a guest).
 */
class BiddingRequest(
    val fragment: Fragment,
    val navigationPlugin: RBNavigationPlugin,
    val connectivityManager: ConnectivityManager,
    val viewGroup: ViewGroup,
    val saleNumber: String,
    val saleEventGuid: String?,
    val bidderNumber: String,
    val bidderToken: String,
    val address: Address,
    val talTssViewModel: TalTssBidDataSource,
    val auctionRepository: AuctionRepository2,
    val erpOwnerId: String? = null,
    val accessToken: String? = null,
)
