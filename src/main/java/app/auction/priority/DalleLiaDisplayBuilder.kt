/*
 * Works out what the priority bidding section of an item details screen should show, turning the
 * lot's status, the login state, the session's accounts and the available increments into a
 * DalleLiaDisplayState. Callers set unauthenticatedStatus and the increments first, then call
 * updateDisplayState, which replaces displayState and returns the builder so the result can be
 * read or checked with isBidDisplay and isBidPlacedDisplay. Both steps read the increments: when
 * they are null or empty, the non-bid-placed layouts fall back to DisplayType.None and the
 * bid-placed layouts hide their button. Inconsistent server states are passed to the caller's
 * handler instead of being thrown.
 */
package app.auction.priority

import app.auction2.BidStatus
import app.auction2.LotAvailability
import app.auction2.isAvailableForBid
import app.auth.UserSessionManager
import com.landanor.RitchieBros.R
import com.landanor.RitchieBros.norrovo.model.LotDalleLiaStatusAuthenticated
import com.landanor.RitchieBros.norrovo.model.LotDalleLiaStatusUnauthenticated
import com.landanor.RitchieBros.norrovo.model.DalleLiaIncrement
import com.landanor.RitchieBros.profile.util.CurrencyFormatter
import com.landanor.RitchieBros.util.isNullOrEmpty
import com.landanor.database.Account

class DalleLiaDisplayBuilder {
    /**
     * Null or empty means there are no increments to offer; resolveDisplayType and
     * createBidDisplayState read it, so it must be set before updateDisplayState for the result to
     * reflect it.
     */
    private var increments: List<DalleLiaIncrement>? = null

    /**
     * The status for the priority bid feature, as received and updated from the API.
     */
    var unauthenticatedStatus: LotDalleLiaStatusUnauthenticated? = null

    /**
     * Null until updateDisplayState first runs, and then both display checks below return false;
     * only this builder can replace it.
     */
    var displayState: DalleLiaDisplayState? = null
        private set

    /**
     * True if the priority bidding feature is available for the item.
     */
    fun isDalleLiaActive() =
        unauthenticatedStatus?.getLotPBStatus().isAvailableForBid


    /**
     * Is the priority bid display state on Bid?
     */
    fun isBidDisplay(): Boolean {
        return displayState?.displayType == DisplayType.Bid
    }

    /**
     * Is the priority bid display state on BidPlaced?
     */
    fun isBidPlacedDisplay(): Boolean {
        return displayState?.displayType == DisplayType.BidPlaced
    }

    /**
     * Update the user's priority bid increments
     */
    fun setIncrements(newValues: List<DalleLiaIncrement>?) {
        increments = newValues
    }

    /**
     * Updates the DisplayState for the item details screen
     */
    fun updateDisplayState(
        loginManager: UserSessionManager,
        isItemInCart: Boolean,
        invalidStateHandler: (BidStatus?, accountId: String?) -> Unit
    ): DalleLiaDisplayBuilder {

        // Computed once and used by both the logged-in and the logged-out branches; a null status
        // makes it false.
        val isLiveSale = unauthenticatedStatus?.getLotPBStatus() === LotAvailability.LiveSale
        displayState = when {
            // An unavailable or missing lot status hides the section whether or not the user is
            // logged in.
            !isDalleLiaActive() -> DalleLiaDisplayState(
                displayType = DisplayType.None
            )
            // Logged-out users see nothing during a live sale; otherwise the button leads to log
            // in, though the section still disappears when there are no increments.
            !loginManager.isLoggedIn -> {
                if (isLiveSale) {
                    DalleLiaDisplayState(displayType = DisplayType.None)
                } else {
                    // show bid button, once clicked take to log in screen.
                    DalleLiaDisplayState(
                        displayType = resolveDisplayType(this),
                        titleRes = R.string.catalog_details_priority_bidding_enter_to_bid,
                        isButtonEnabled = true,
                        buttonAction = ButtonAction.LogIn
                    )
                }
            }
            else -> {
                /** determine if the account is valid **/
                val authenticatedStatus = unauthenticatedStatus as? LotDalleLiaStatusAuthenticated
                // An account counts as valid only when the authenticated status names a max
                // account found in this session and the customer has a bid; the branches below
                // rely on this to use account!! and formatLotLabel without null checks.
                var isValidAccount = false
                val maxAccount = authenticatedStatus?.maxAccount
                // A status that is not the authenticated subtype, or has no customer bid status,
                // is treated as never having bid.
                val bidStatus = authenticatedStatus?.getCustomerBidStatus() ?: BidStatus.NeverBid
                var account: Account? = null
                if (authenticatedStatus != null && maxAccount != null) {
                    val accountId = maxAccount.maxAccountId
                    account = loginManager.findAccountByUniqueId(accountId)
                    when {
                        // The handler is told about the mismatch but the method carries on;
                        // isValidAccount stays false, so the user falls into the first-bid
                        // branches below.
                        account == null && bidStatus.hasBid -> {
                            // The status is invalid we cannot display the bid info
                            invalidStateHandler(bidStatus, accountId)
                        }
                        account != null && bidStatus.hasBid -> {
                            // an account is found and a bid was placed
                            isValidAccount = true
                        }
                    }
                }

                // fall back to the selected account when no matching account was found
                account =
                    account ?: loginManager.selectedAccount

                // A deposit still processing disables the button in the bid layouts and swaps the
                // title for the pending deposit notice.
                val isPendingBid = loginManager.hasProcessingDeposit()
                if (isValidAccount) {
                    when (bidStatus) {
                        // High bid and outbid differ only in title, action, style, icons and
                        // subtitle label, and both show the max bid amount; createBidDisplayState
                        // then applies the in-cart, live, increments and pending rules on top of
                        // this block, in that order.
                        BidStatus.HighBid -> createBidDisplayState(
                            bidStatus = bidStatus,
                            isItemInCart = isItemInCart,
                            isLiveSale = isLiveSale,
                            builder = this,
                            isPendingBid = isPendingBid
                        ) {
                            titleRes = R.string.catalog_details_priority_bidding_increase_bid
                            buttonAction = ButtonAction.UpdateHighBid
                            buttonStyle = ButtonStyle.Secondary
                            buttonText = "item.details.pbincrease.button"
                            iconRes = R.drawable.svg_high_bid
                            iconKey = "item.details.high.bid.icon"
                            highBidderName = account!!.name
                            subtitleRes = R.string.catalog_details_priority_bidding_high_bid_label
                            subtitle = formatLotLabel(authenticatedStatus)
                        }
                        BidStatus.Outbid -> createBidDisplayState(
                            bidStatus = bidStatus,
                            isItemInCart = isItemInCart,
                            isLiveSale = isLiveSale,
                            builder = this,
                            isPendingBid = isPendingBid
                        ) {
                            titleRes = R.string.catalog_details_priority_bidding_enter_to_bid
                            buttonAction = ButtonAction.UpdateOutbid
                            buttonStyle = ButtonStyle.Primary
                            buttonText = "item.details.bid.button"
                            iconRes = R.drawable.svg_low_bid
                            iconKey = "item.details.out.bid.icon"
                            highBidderName = account!!.name
                            subtitleRes = R.string.catalog_details_priority_bidding_outbid_label
                            subtitle = formatLotLabel(authenticatedStatus)
                        }
                        else -> {
                            // A valid account with any other bid status is reported to the handler
                            // with the matched account's id and the section is hidden.
                            invalidStateHandler(bidStatus, account?.accountId ?: "0")
                            DalleLiaDisplayState(displayType = DisplayType.None)
                        }
                    }
                } else {
                    // Not linked to a valid bidding account
                    if (bidStatus == BidStatus.Reset && isLiveSale) {
                        // A reset bid during a live sale shows the live-bidding button even
                        // without a linked account; this layout ignores the increments and any
                        // pending deposit.
                        DalleLiaDisplayState(
                            displayType = DisplayType.Bid,
                            isButtonEnabled = true
                        ).applyLiveButton()
                    } else {
                        if (isLiveSale) {
                            DalleLiaDisplayState(
                                displayType = DisplayType.None
                            )
                        } else if (isPendingBid) {
                            // A pending deposit shows only the notice, with the button disabled
                            // and no action.
                            DalleLiaDisplayState(
                                displayType = resolveDisplayType(this),
                                titleRes = R.string.catalog_details_user_pending_deposit_info,
                                isButtonEnabled = false,
                                buttonAction = ButtonAction.None
                            )
                        } else {
                            // Default for a logged-in user without a valid bid: a first-time bid
                            // button, or nothing when there are no increments.
                            DalleLiaDisplayState(
                                displayType = resolveDisplayType(this),
                                titleRes = R.string.catalog_details_priority_bidding_enter_to_bid,
                                isButtonEnabled = true,
                                buttonAction = ButtonAction.FirstTimeBid
                            )
                        }
                    }
                }
            }
        }
        return this
    }

    companion object {
        /**
         * Overwrites the title, action, style, label and texts for live bidding and clears the
         * high bidder name, so any earlier values for these fields, including the in-cart label,
         * are lost.
         */
        private fun DalleLiaDisplayState.applyLiveButton(): DalleLiaDisplayState {
            titleRes = R.string.catalog_details_priority_bidding_enter_bidding
            buttonAction = ButtonAction.CalveLix
            buttonStyle = ButtonStyle.Primary
            highBidderName = null
            buttonLabelRes = R.string.catalog_details_live_button_label
            buttonText = "item.details.live.button"
            labelKey = "item.details.bidding.selling.now"
            return this
        }

        private fun createBidDisplayState(
            bidStatus: BidStatus,
            isItemInCart: Boolean,
            isLiveSale: Boolean,
            builder: DalleLiaDisplayBuilder,
            isPendingBid: Boolean,
            block: DalleLiaDisplayState.() -> Unit
        ): DalleLiaDisplayState {
            // Example: an outbid lot that is in the cart, not live, with increments and no pending
            // deposit keeps the UpdateOutbid action and Primary style, gets the already-in-cart
            // label and ends enabled.
            val bidState = DalleLiaDisplayState(displayType = DisplayType.BidPlaced).apply {
                this.bidStatus = bidStatus
                block()
                if (isItemInCart) {
                    buttonLabelRes = R.string.catalog_details_already_in_cart
                    labelKey = "item.details.bidding.selling.soon"
                }

                if (isLiveSale) {
                    applyLiveButton()
                }
            }
            // Hide the button when there are no increments.
            if (isNullOrEmpty(builder.increments)) {
                // This overrides even the live CalveLix action.
                bidState.buttonAction = ButtonAction.Hide
            }

            // Runs after the increments check so that Hide outranks None; the style is forced to
            // Primary even for the high-bid layout.
            if (isPendingBid) {
                bidState.titleRes = R.string.catalog_details_user_pending_deposit_info
                if (bidState.buttonAction != ButtonAction.Hide) {
                    bidState.buttonAction = ButtonAction.None
                }
                bidState.isButtonEnabled = false
                bidState.buttonStyle = ButtonStyle.Primary
            } else {
                bidState.isButtonEnabled = true
            }
            // Final guard so a hidden button is never left enabled, whatever the pending branch
            // set above.
            if (bidState.buttonAction == ButtonAction.Hide) {
                bidState.isButtonEnabled = false
            }

            return bidState
        }

        private fun formatLotLabel(status: LotDalleLiaStatusAuthenticated?): String {
            // Reached only from the valid-account branches, where the authenticated status and its
            // max account are known to be non-null, so the !! here and below hold.
            return formatMaxAccountLabel(status!!)
        }

        private fun formatMaxAccountLabel(status: LotDalleLiaStatusAuthenticated): String {
            val maxAccount = status.maxAccount!!
            // The max bid amount is read as minor currency units and formatted in the lot's
            // currency.
            val maxMinorAmount = maxAccount.maxBidAmount.toLong()
            return CurrencyFormatter.formatMinorUnits(maxMinorAmount, status.currency)
        }

        /**
         * Used by the layouts without a placed bid, so they vanish entirely when there are no
         * increments, whereas bid-placed layouts stay visible with a hidden button.
         */
        private fun resolveDisplayType(builder: DalleLiaDisplayBuilder) =
            when {
                isNullOrEmpty(builder.increments) ->
                    DisplayType.None /*if the increments not exists don't show the app bidding info*/
                else -> DisplayType.Bid
            }
    }
}
