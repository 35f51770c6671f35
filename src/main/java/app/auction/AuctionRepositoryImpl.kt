/*
 * Implements AuctionRepository by forwarding each call to oauthApi, api or marketplaceOAuthApi and
 * fixing the scheduler that each call subscribes on. The terms check may skip the network and
 * answer with a default response. Event registration chains a remote user-info refresh after the
 * registration call. No state is kept beyond the injected collaborators.
 */
package app.auction

import app.userinfo.UserInfoRepository
import app.auth.UserSessionManager

import com.landanor.RitchieBros.api.Api
import com.landanor.RitchieBros.api.MarketplaceOAuthApi
import com.landanor.RitchieBros.api.OauthApi
import com.landanor.RitchieBros.api.datamodel.AuctionEvent
import com.landanor.RitchieBros.api.datamodel.AuthenticatedApiResponse
import com.landanor.RitchieBros.api.datamodel.BidderRegistrationRequest
import com.landanor.RitchieBros.api.datamodel.BidderRegistrationResponse
import com.landanor.RitchieBros.api.datamodel.EventRegistrationResponse
import com.landanor.RitchieBros.api.datamodel.TCCheckResponse
import com.landanor.RitchieBros.api.datamodel.TCFetchResponse
import com.landanor.RitchieBros.auctions.model.XciraAttendLink
import com.landanor.RitchieBros.auctions.model.XciraAttendRequest
import com.landanor.RitchieBros.data.source.ConfigurationTransform
import com.landanor.RitchieBros.data.source.ValueWrapper
import com.landanor.database.UserInfo

import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Observable

import io.reactivex.rxjava3.functions.BiFunction

/**
 * Terms and registration calls run on the session manager's oauthScheduler; event and attend-link
 * lookups use io.reactivex.rxjava3.schedulers.Schedulers.io().
 */
class AuctionRepositoryImpl(
    private val userInfoRepository: UserInfoRepository,
    private val loginManager: UserSessionManager,
    private val oauthApi: OauthApi,
    private val api: Api,
    private val marketplaceOAuthApi: MarketplaceOAuthApi,
) : AuctionRepository {
    /**
     * The scheduler is read from loginManager on every access, so each call picks up whatever
     * scheduler the session manager holds at that moment.
     */
    private val oauthScheduler: Scheduler
        get() = loginManager.scheduler

    /**
     * The API takes the auction id first, so the arguments are swapped relative to this method's
     * signature; the same holds for the check and event-registration calls.
     */
    override fun acceptTermsAndConditions(
        accountId: String,
        auctionId: String
    ): Observable<AuthenticatedApiResponse> =
        oauthApi.acceptTermsAndConditions(auctionId, accountId)
            .subscribeOn(oauthScheduler)

    private fun checkTermsOnScheduler(accountId: String, auctionId: String): Observable<TCCheckResponse> =
        oauthApi.checkTermsAndConditions(auctionId, accountId)
            .subscribeOn(oauthScheduler)

    /**
     * With checkTerms false no request is made: a default-constructed TCCheckResponse is emitted
     * at once on the subscribing thread, since only the network branch applies subscribeOn.
     */
    private fun checkTermsOrDefault(
        checkTerms: Boolean,
        accountId: String,
        auctionId: String
    ) =
        if (checkTerms) {
            checkTermsOnScheduler(accountId, auctionId)
        } else {
            Observable.just(
                TCCheckResponse()
            )
        }

    override fun checkTermsAndConditions(
        accountId: String,
        auctionId: String,
        checkTerms: Boolean
    ): Observable<TCCheckResponse> = Observable.defer {
        // defer postpones building the API observable until each subscription, so nothing is
        // created for a stream that is never subscribed.
        checkTermsOrDefault(
            checkTerms,
            accountId,
            auctionId
        )
    }

    /**
     * customerId goes first and the request body second, matching the marketplace client's
     * parameter order.
     */
    override fun registerBidder(
        customerId: String,
        request: BidderRegistrationRequest
    ): Observable<BidderRegistrationResponse> =
        marketplaceOAuthApi.registerBidder(customerId, request)
            .subscribeOn(oauthScheduler)

    override fun fetchTermsAndConditions(auctionId: String): Observable<TCFetchResponse> =
        oauthApi.fetchTermsAndConditions(auctionId).subscribeOn(oauthScheduler)

    /**
     * The lookup subscribes on Schedulers.io() rather than oauthScheduler, so it does not depend
     * on the session manager's scheduler.
     */
    override fun getAuctionEvent(auctionId: String, locale: String): Observable<AuctionEvent> =
        api.getAuctionEvent(auctionId, locale).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())

    override fun getAttendUrl(
        saleFormat: String,
        xciraAttendRequest: XciraAttendRequest
    ): Observable<List<XciraAttendLink>> =
        marketplaceOAuthApi.getAttendURL(saleFormat, xciraAttendRequest).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())

    /**
     * An error from either the registration or the user-info fetch fails the returned stream, and
     * subscription to the registration starts on oauthScheduler.
     */
    override fun registerForAuction(
        accountId: String,
        auctionId: String
    ): Observable<EventRegistrationResponse> {
        // The user info is fetched from the server after the registration, so the session holds the new
        // bidder number; only the registration response is emitted
        return oauthApi.registerForAuction(auctionId, accountId)
            .concatMap { registration ->
                Observable.zip(
                    Observable.just(registration),
                    userInfoRepository.fetchUserInfo(
                        ConfigurationTransform.SourceAnyToRemote
                    ),
                    RegistrationCombiner
                )
            }
            .subscribeOn(oauthScheduler)
    }

    /**
     * registerForAuction uses this combiner in zip to keep the registration and drop the user
     * info. Observable.just emits once, so zip pairs it with only the first user-info item. If
     * fetchUserInfo completes without emitting, zip completes without emitting the registration
     * either. concatMap handles several registration items one at a time.
     */
    private object RegistrationCombiner :
        BiFunction<EventRegistrationResponse, ValueWrapper<UserInfo>, EventRegistrationResponse> {
        override fun apply(
            t1: EventRegistrationResponse,
            t2: ValueWrapper<UserInfo>,
        ): EventRegistrationResponse {
            val registrationResponse = t1
            return registrationResponse
        }
    }
}
