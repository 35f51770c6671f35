/*
 * Builds the header state for a search tied to an auction event. create returns a model only when
 * the response has its flag set and carries an event; getHeaderStatus then picks one of three
 * header states, checking the login and depositing-account condition before the sale's OLR state.
 */
package com.landanor.RitchieBros.search.view

import android.content.Context
import app.auth.UserSessionManager
import com.landanor.RitchieBros.R
import com.landanor.RitchieBros.RBApp
import com.landanor.RitchieBros.contentful.models.AuctionEventPage
import com.landanor.RitchieBros.profile.util.DepositingAccountsManager
import com.landanor.RitchieBros.search.data.Event
import com.landanor.RitchieBros.search.data.SaleEventDetails
import com.landanor.RitchieBros.search.data.SearchResponse
import search.SearchAddressRequest

class SearchHeaderViewModel(
    private val context: Context,
    private val loginManager: UserSessionManager,
    val results: List<SearchAddressRequest>?,
    val event: Event,
    val auctionPage: AuctionEventPage?,
    val saleDetails: SaleEventDetails?
) {
    fun getHeaderStatus(): AuctionHeaderStatus {
        // A missing saleDetails counts as no ongoing OLR.
        val eventOlrOngoing = saleDetails?.isOlrOngoing() ?: false

        // Order matters: a logged-in user with a depositing account gets the status bar even while
        // OLR is ongoing, so the bid-live button appears only for other users during OLR.
        return if (isBidColumnVisible) {
            AuctionHeaderStatus(
                showBidLiveButton = false,
                showStatusBar = true,
                status = context.getString(R.string.event_running_live_online_only_lot),
            )
        } else if (eventOlrOngoing) {
            AuctionHeaderStatus(showBidLiveButton = true, showStatusBar = false)
        } else {
            AuctionHeaderStatus(showBidLiveButton = false, showStatusBar = false)
        }
    }

    /**
     * Recomputed from the session manager on each access, so a login change shows up at the next
     * getHeaderStatus call.
     */
    private val isBidColumnVisible: Boolean
        get() = loginManager.isLoggedIn
                && DepositingAccountsManager.hasDepositingAccount(loginManager.userInfo)

    companion object {
        fun create(
            loginManager: UserSessionManager,
            searchResponse: SearchResponse
        ): SearchHeaderViewModel? {
            // The elvis fallback below only keeps the argument non-null; after this check it is
            // reached only if event reads null on the second access.
            if (searchResponse.isFlagSet && searchResponse.event != null) {
                // The application context is passed in, and getHeaderStatus uses it to resolve the
                // status string.
                return SearchHeaderViewModel(
                    RBApp.app,
                    loginManager,
                    searchResponse.saleLocationsForDirection,
                    searchResponse.event ?: Event.empty(),
                    searchResponse.auctionEventPage,
                    searchResponse.saleEventDetails
                )
            }

            return null
        }

        // status is filled only in the status-bar case; the other two states leave it null.
        data class AuctionHeaderStatus(
            val showBidLiveButton: Boolean,
            val showStatusBar: Boolean,
            val status: String? = null
        )
    }
}
