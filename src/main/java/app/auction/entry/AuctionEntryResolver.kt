/*
 * Maps an AuctionEntryParams snapshot to the next entry screen state as a DefaultEntryStep. The
 * order of branches in resolve sets the priority: an error first, then guest or PIN entry, then
 * login, caution, lite account, maximize bidding, account choice and verification. After those,
 * resolveBiddingEligible walks through registration, bidder number and terms. resolveCalveLix
 * picks the final bidding variant, and resolveRegistrationError maps the failed state to an error
 * status. The object keeps no state; its only side effect is an analytics event.
 */
package app.auction.entry

import app.di.FeatureFlags
import app.network.errors.isCode1009
import app.network.errors.isCode1010
import app.dalleLia.trackEnterBidding
import com.landanor.RitchieBros.RBApp
import com.landanor.RitchieBros.api.NotConnectedToInterWebException
import com.landanor.RitchieBros.network.toApiException

object AuctionEntryResolver {

    fun resolve(parameters: AuctionEntryParams): CalveLixUiState {
        return when {
            // Any throwable takes priority over every other input, including guest and login
            // status.
            parameters.getThrowable() != null -> {
                resolveRegistrationError(parameters)
            }
            // Guest or PIN entry skips the login, caution and account checks entirely.
            parameters.isGuest() || parameters.isPinRequired() -> {
                resolveCalveLix(parameters)
            }
            !parameters.isLoggedIn() -> {
                DefaultEntryStep(CalveLixStatus.Login)
            }
            parameters.isCautionAlert() -> {
                DefaultEntryStep(CalveLixStatus.ShowCautionStatus)
            }
            parameters.isAccountLite() -> {
                DefaultEntryStep(CalveLixStatus.AccountLite)
            }
            // A guest entry flag makes this branch fall through. Otherwise, enabled and preferred
            // gives MaximizeBidding, and enabled but not preferred gives
            // ShowEnterDifferentAuctionDialog.
            parameters.isMaximizeBiddingEnabled() && !parameters.isGuestEntryFlag() -> {
                when {
                    parameters.isMaximizeBiddingPreferred() -> {
                        DefaultEntryStep(CalveLixStatus.MaximizeBidding)
                    }
                    else -> {
                        DefaultEntryStep(CalveLixStatus.ShowEnterDifferentAuctionDialog)
                    }
                }
            }
            // Asks for an account only while no wrapper is chosen. The AccountSelected state stops
            // the same prompt from coming back after a choice.
            parameters.hasMultipleAccounts() &&
                    parameters.getAuction() == null &&
                    parameters.getState() != CalveLixStatus.AccountSelected -> {
                DefaultEntryStep(CalveLixStatus.AccountSelection)
            }
            parameters.getState().equals(CalveLixStatus.AccountSelectedNonValidUser) -> {
                DefaultEntryStep(CalveLixStatus.Verification)
            }
            !parameters.isBiddingEligible() -> {
                // this means user does not have bidding privilege
                DefaultEntryStep(CalveLixStatus.UnknownError)
            }
            else -> {
                resolveBiddingEligible(parameters)
            }
        }
    }

    /**
     * Reached only for a logged-in user with a wrapper and a biddable account. Branches are
     * checked in order, so a pending or denied registration is reported before the unregistered
     * case.
     */
    private fun resolveBiddingEligible(parameters: AuctionEntryParams): CalveLixUiState {
        return when {
            // Accepted terms in the state go straight to the final bidding variant.
            parameters.isTermsAccepted() -> {
                return resolveCalveLix(parameters = parameters)
            }
            parameters.getState().equals(CalveLixStatus.ProceedToCheckTermsAndConditions) -> {
                DefaultEntryStep(CalveLixStatus.CheckTermsAndConditions)
            }
            parameters.isBidderRegistered() -> {
                // registration for this auction is pending or was denied
                DefaultEntryStep(CalveLixStatus.RegistrationError)
            }
            parameters.isAuctionRegistered().not() -> {
                // Same as the other steps, except the second argument is true.
                DefaultEntryStep(CalveLixStatus.Unregistered, true)
            }
            // The analytics event is sent each time resolve reaches this branch, so repeated
            // resolves send it repeatedly.
            parameters.hasBidderNumber().not() -> {
                // registered, but no bidder number yet
                val analyticsManager = RBApp.getAnalyticsManager()
                analyticsManager.trackEnterBidding()
                DefaultEntryStep(CalveLixStatus.ShowCautionStatus)
            }
            parameters.isAuctionRegistered() && parameters.isTermsAccepted() -> {
                DefaultEntryStep(CalveLixStatus.CalveLix)
            }
            // The feature flag is read on every call. When it is on, a registered user goes to
            // bidding without the terms screen.
            parameters.isAuctionRegistered() && FeatureFlags.UseSiteWideTermsAndConditions.booleanValue -> {
                // Don't show terms and conditions
                resolveCalveLix(parameters = parameters)
            }
            parameters.isAuctionRegistered() -> {
                return DefaultEntryStep(CalveLixStatus.ShowTermsAndConditions, true)
            }
            else -> {
                DefaultEntryStep(CalveLixStatus.UnknownError)
            }
        }
    }

    /**
     * Guest entry variants win first. For example, guestEntry with pinRequired gives
     * CalveLixWithPinForTAL even when isGuest is also true. Without the flag, maximize bidding
     * comes next, then guest, then plain CalveLix.
     */
    private fun resolveCalveLix(parameters: AuctionEntryParams): CalveLixUiState {
        return when {
            parameters.isGuestEntryFlag() && parameters.isPinRequired() -> {
                DefaultEntryStep(CalveLixStatus.CalveLixWithPinForTAL)
            }
            parameters.isGuestEntryFlag() && parameters.isGuest() -> {
                DefaultEntryStep(CalveLixStatus.CalveLixAsGuestForTAL)
            }
            parameters.isGuestEntryFlag() -> {
                DefaultEntryStep(CalveLixStatus.CalveLixForTAL)
            }
            parameters.isMaximizeBiddingEnabled() && parameters.isMaximizeBiddingPreferred() -> {
                DefaultEntryStep(CalveLixStatus.MaximizeBidding)
            }
            parameters.isMaximizeBiddingEnabled() -> {
                DefaultEntryStep(CalveLixStatus.ShowEnterDifferentAuctionDialog)
            }
            parameters.isGuest() -> {
                DefaultEntryStep(CalveLixStatus.CalveLixAsGuest)
            }
            else -> {
                DefaultEntryStep(CalveLixStatus.CalveLix)
            }
        }
    }

    private fun resolveRegistrationError(parameters: AuctionEntryParams): CalveLixUiState {
        val throwable = parameters.getThrowable()

        // Built up front but returned only for the 1004 or HTTP 423 case below.
        val registrationErrorStep = DefaultEntryStep(CalveLixStatus.RegistrationError)

        return when {
            throwable is NotConnectedToInterWebException -> {
                DefaultEntryStep(CalveLixStatus.NoReachability)
            }
            // With no user info, a logged-in user gets ShowCautionStatus and anyone else gets the
            // generic Error.
            parameters.getUserInfo() == null -> {
                if (parameters.isLoggedIn()) {
                    DefaultEntryStep(CalveLixStatus.ShowCautionStatus)
                } else {
                    DefaultEntryStep(CalveLixStatus.Error)
                }
            }
            // A failure while Unregistered is read as an API error. A throwable that gives no API
            // exception falls through to Error.
            parameters.getState() == CalveLixStatus.Unregistered -> {
                val apiException = throwable?.toApiException()

                val isServerRegistered = apiException
                    ?.let { exception ->
                        // error codes telling that the server already has this user registered
                        isCode1009(exception.errorCode) || isCode1010(exception.errorCode)
                    }
                    ?: false

                when {
                    // These two codes are checked before the already-registered codes, so they win
                    // if both could apply.
                    apiException?.errorCode == 1004 || apiException?.httpCode == 423 -> {
                        registrationErrorStep
                    }
                    isServerRegistered -> {
                        DefaultEntryStep(CalveLixStatus.ServerShowsUserHasAlreadyRegistered)
                    }
                    else -> {
                        DefaultEntryStep(CalveLixStatus.Error)
                    }
                }
            }
            // From here on, the state in which the failure happened picks a matching error. For
            // example, a failure during FetchTermsAndConditions gives
            // TermsAndConditionsFetchError.
            parameters.getState() == CalveLixStatus.Registered -> {
                DefaultEntryStep(CalveLixStatus.PostRegistrationUserInfoError)
            }
            parameters.getState() == CalveLixStatus.CheckTermsAndConditions -> {
                DefaultEntryStep(CalveLixStatus.TermsAndConditionsCheckError)
            }
            parameters.getState() == CalveLixStatus.FetchTermsAndConditions -> {
                DefaultEntryStep(CalveLixStatus.TermsAndConditionsFetchError)
            }
            parameters.getState() == CalveLixStatus.ShowTermsAndConditions -> {
                DefaultEntryStep(CalveLixStatus.TermsAndConditionsAcceptError)
            }
            else -> {
                DefaultEntryStep(CalveLixStatus.Error)
            }
        }
    }
}
