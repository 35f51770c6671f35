/*
 * Exposes the registration and terms calls of the auction entry flow as operations run through the
 * OperationViewModel base. Each method wraps one AuctionRepository2 call in an ExecutableOperation
 * with an id and the caller's callback, then executes it at once. Results reach the caller only
 * through that callback. auctionRepository must be assigned before any method is called.
 */
package app.auction.entry

import app.auction.AuctionRepository2
import registration.TermsAndConditions
import app.viewmodel.operation.OperationViewModel
import app.viewmodel.operation.ResourceCallback
import com.landanor.RitchieBros.api.datamodel.BidderRegistrationRequest
import com.landanor.RitchieBros.api.datamodel.BidderRegistrationResponse
import com.landanor.RitchieBros.api.datamodel.EventRegistrationResponse
import com.landanor.database.UserInfo

class AuctionRegistrationViewModel : OperationViewModel() {

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException. Every
     * operation reads it when its repository call runs.
     */
    lateinit var auctionRepository: AuctionRepository2

    fun registerForAuction(accountId: String, auctionId: String, callback: ResourceCallback<EventRegistrationResponse>) {
        // The two registration calls use fixed ids. The terms ids include both ids, so account 12
        // and auction 345 give "retrieveTermsAndConditions-12-345".
        val operation = ExecutableOperation(
            operationId = "registerForAuction",
            callback = callback,
            repositoryCall = {
                auctionRepository.registerForAuction(accountId, auctionId)
            }
        )
        operation.execute()
    }

    fun registerBidder(request: BidderRegistrationRequest, callback: ResourceCallback<BidderRegistrationResponse>) {
        val operation = ExecutableOperation(
            operationId = "registerBidderForAuction",
            callback = callback,
            repositoryCall = {
                auctionRepository.registerBidder(request)
            }
        )
        operation.execute()
    }

    fun retrieveTermsAndConditions(accountId: String, auctionId: String, callback: ResourceCallback<TermsAndConditions>) {
        val operation = ExecutableOperation(
            operationId = "retrieveTermsAndConditions-$accountId-$auctionId",
            callback = callback,
            repositoryCall = {
                auctionRepository.getTermsAndUserInfo(accountId, auctionId, true)
            }
        )
        operation.execute()
    }

    /**
     * Accepting terms calls observeUserInfoAcceptance, and the callback receives the resulting
     * UserInfo rather than the terms.
     */
    fun acceptTermsAndConditions(accountId: String, auctionId: String, callback: ResourceCallback<UserInfo>) {
        val operation = ExecutableOperation(
            operationId = "acceptTermsAndConditions-$accountId-$auctionId",
            callback = callback,
            repositoryCall = {
                auctionRepository.observeUserInfoAcceptance(accountId, auctionId)
            }
        )
        operation.execute()
    }
}
