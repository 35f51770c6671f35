/*
 * Exposes marketplace calls (listing state, bid history, card deposit, bid placement, payment
 * configuration, device registration), each built as a MarketPlaceOperation that wraps one remote
 * data source call together with an id string, a source choice, an error behaviour and a cache
 * behaviour. Every public method creates a new operation and calls execute(). Most methods then
 * map the wrapped value to the caller's type, putting a default-constructed response or an empty
 * string in place of null. paymentConfigurations instead hands the stream to toLiveData.
 */
package com.landanor.RitchieBros.marketplace.data

import androidx.lifecycle.LiveData
import app.auth.UserSessionManager
import app.network.errors.Resource
import com.landanor.RitchieBros.api.MarketplaceApi
import com.landanor.RitchieBros.api.MarketplaceOAuthApi
import com.landanor.RitchieBros.api.datamodel.DeviceRegistrationRequest
import com.landanor.RitchieBros.api.datamodel.DeviceRegistrationResponse
import com.landanor.RitchieBros.data.source.CacheBehaviour
import com.landanor.RitchieBros.data.source.CacheEntry
import com.landanor.RitchieBros.data.source.ConfigurationTransform
import com.landanor.RitchieBros.data.source.Configuration2
import com.landanor.RitchieBros.data.source.DataConfiguration
import com.landanor.RitchieBros.data.source.DataRepository
import com.landanor.RitchieBros.data.source.DataSource
import com.landanor.RitchieBros.data.source.ErrorBehaviour
import com.landanor.RitchieBros.data.source.ErrorBehaviour2
import com.landanor.RitchieBros.data.source.toLiveData
import com.landanor.RitchieBros.marketplace.models.BidHistory
import com.landanor.RitchieBros.marketplace.models.ListingStateInput
import com.landanor.RitchieBros.marketplace.models.ListingStateResponse
import com.landanor.RitchieBros.network.toApiException
import com.landanor.RitchieBros.profile.verify.model.CreditCardDepositRequest
import com.landanor.RitchieBros.profile.verify.model.CreditCardDepositResponse
import com.landanor.RitchieBros.profile.verify.model.PaymentConfiguration
import com.landanor.RitchieBros.daltanor.model.DALTANORPlaceBidRequest
import io.reactivex.rxjava3.core.Observable
import okhttp3.ResponseBody

/**
 * The remote data source is built once per repository and given to DataRepository, so every
 * operation this instance runs goes through that same object.
 */
class MarketPlaceRepository(
    loginManager: UserSessionManager,
    marketplaceApi: MarketplaceApi,
    marketplaceOAuthApi: MarketplaceOAuthApi,
) : DataRepository<MarketPlaceDataSource, MarketPlaceSaveDataSource>(
    MarketPlaceRemoteDataSource(loginManager, marketplaceApi, marketplaceOAuthApi)
) {

    fun getListingState(
        listingStateInput: ListingStateInput,
        userForcedRemote: Boolean = false,
        configurationTransformer: ConfigurationTransform = ConfigurationTransform.NoTransformation
    ): Observable<ListingStateResponse> {
        // When userForcedRemote is true the source is pinned to Remote; otherwise Any is passed
        // on, and the transformer can still change either choice before the operation sees it.
        val dataSource = if (userForcedRemote) DataSource.Remote else DataSource.Any
        // The id embeds listing_ids, so requests for different listings produce different
        // operation ids. Errors use ReturnError rather than the reporting handler used by the
        // methods below.
        val fetchOp = MarketPlaceOperation<ListingStateResponse>(
            "MarketPlace_ListingState:${listingStateInput.listing_ids}",
            configuration = configurationTransformer.transform(
                dataSource,
                ErrorBehaviour2(ErrorBehaviour.ReturnError),
                CacheBehaviour.defaultBehaviour()
            ),
            fetchOperation = { dataSource ->
                dataSource.getListingState(listingStateInput)
            })

        // A null value becomes an empty ListingStateResponse(), so subscribers receive an object
        // rather than null on success.
        return fetchOp.execute().map {
            it.value ?: ListingStateResponse()
        }
    }

    fun getBidHistory(
        listingId: String,
        userForcedRemote: Boolean = false,
        configurationTransformer: ConfigurationTransform = ConfigurationTransform.NoTransformation
    ): Observable<BidHistory> {
        val dataSource = if (userForcedRemote) DataSource.Remote else DataSource.Any
        val fetchOp = MarketPlaceOperation<BidHistory>(
            "MarketPlace_BidHistory:${listingId}",
            configuration = configurationTransformer.transform(
                dataSource,
                ErrorBehaviour2(ErrorBehaviour.ReturnError),
                CacheBehaviour.defaultBehaviour()
            ),
            fetchOperation = { dataSource ->
                dataSource.getBidHistory(listingId)
            })

        // As with listing state, a missing value is replaced by an empty BidHistory().
        return fetchOp.execute().map {
            it.value ?: BidHistory()
        }
    }

    fun makeCreditCardDeposit(
        creditCardDepositRequest: CreditCardDepositRequest
    ): Observable<CreditCardDepositResponse> {
        // The id embeds payment_token. The configuration is fixed here, with no transformer
        // parameter, so callers cannot change the source or the cache behaviour.
        val fetchOp = MarketPlaceOperation<CreditCardDepositResponse>(
            "makeCreditCardDeposit:${creditCardDepositRequest.payment_token}",
            configuration = DataConfiguration(
                DataSource.Any,
                ErrorBehaviour2(ErrorBehaviour.ReturnCustomValue) { throwable ->
                    throwable.toApiException().report()
                    // The handler reports the converted exception and then re-emits the original
                    // throwable, so the subscriber still receives onError after reporting.
                    return@ErrorBehaviour2 Observable.error(throwable)
                },
                CacheBehaviour.defaultBehaviour()
            ),
            fetchOperation = { dataSource ->
                dataSource.makeCreditCardDeposit(creditCardDepositRequest)
            })
        return fetchOp.execute().map {
            it.value ?: CreditCardDepositResponse()
        }
    }

    /**
     * Unlike the other methods, the default transformer is SourceAnyToRemote, so a call with
     * default arguments passes DataSource.Any through that transformation.
     */
    fun placeTALBid(placeBidRequest: DALTANORPlaceBidRequest,
                    userForcedRemote: Boolean = false,
                    configurationTransformer: ConfigurationTransform = ConfigurationTransform.SourceAnyToRemote): Observable<String> {
        val dataSource = if (userForcedRemote) DataSource.Remote else DataSource.Any
        // The operation is typed on the raw ResponseBody, and the map below turns it into text.
        val fetchOp = MarketPlaceOperation<ResponseBody>(
            "MarketPlace_PlaceBid:${placeBidRequest.listingId}",
            configuration = configurationTransformer.transform(
                dataSource,
                ErrorBehaviour2(ErrorBehaviour.ReturnCustomValue) { throwable ->
                    throwable.toApiException().report()
                    return@ErrorBehaviour2 Observable.error(throwable)
                },
                CacheBehaviour.defaultBehaviour()
            ),
            fetchOperation = { dataSource ->
                dataSource.placeTALBid(placeBidRequest)
            })
        // string() reads the whole body into a String. A null value yields "", so an empty string
        // can mean either no body or an empty body.
        return fetchOp.execute().map {
            it.value?.string() ?: ""
        }
    }

    fun paymentConfigurations(accountId: String): LiveData<Resource<PaymentConfiguration>> {
        // Keyed by accountId, with a CacheBehaviour built from eightHours and twelveHours in place
        // of the default used elsewhere.
        val fetchOp = MarketPlaceOperation<PaymentConfiguration>(
            "getPaymentConfiguration:${accountId}",
            configuration = DataConfiguration(
                DataSource.Any,
                ErrorBehaviour2(ErrorBehaviour.ReturnCustomValue) { throwable ->
                    throwable.toApiException().report()
                    return@ErrorBehaviour2 Observable.error(throwable)
                },
                CacheBehaviour(CacheBehaviour.eightHours, CacheBehaviour.twelveHours)
            ),
            fetchOperation = { dataSource ->
                dataSource.paymentConfigurations(accountId)
            })
        // Returns LiveData of Resource instead of an Observable, and no default value is
        // substituted here.
        return fetchOp.execute().toLiveData()
    }

    fun registerDevice(deviceRegistrationRequest: DeviceRegistrationRequest,
                       configurationTransformer: ConfigurationTransform = ConfigurationTransform.NoTransformation)
    : Observable<DeviceRegistrationResponse> {
        // The id is a constant with no per-request part, so every device registration shares the
        // same operation id whatever the request holds.
        val fetchOp = MarketPlaceOperation<DeviceRegistrationResponse>(
            "DeviceRegistrationMarketplace",
            configuration = configurationTransformer.transform(
                DataSource.Any,
                ErrorBehaviour2(ErrorBehaviour.ReturnCustomValue) { throwable ->
                    throwable.toApiException().report()
                    return@ErrorBehaviour2 Observable.error(throwable)
                },
                CacheBehaviour.defaultBehaviour()
            ),
            fetchOperation = { dataSource ->
                dataSource.registerDevice(deviceRegistrationRequest)
            })

        // A null value is replaced by an empty DeviceRegistrationResponse().
        return fetchOp.execute().map {
            it.value ?: DeviceRegistrationResponse()
        }
    }

    /**
     * Being an inner class ties each operation to this repository's DataRepository instance. It
     * forwards its arguments unchanged to CacheFetchOperation. No call in this class sets
     * cacheOperation or writeToCache, so both stay null.
     */
    private inner class MarketPlaceOperation<V : Any>(
        id: String,
        configuration: Configuration2<V>,
        fetchOperation: ((MarketPlaceDataSource) -> Observable<V>),
        cacheOperation: ((MarketPlaceSaveDataSource) -> Observable<CacheEntry<V>>)? = null,
        writeToCache: ((MarketPlaceSaveDataSource, V, CacheBehaviour<V>) -> Unit)? = null)
        : DataRepository<MarketPlaceDataSource, MarketPlaceSaveDataSource>.CacheFetchOperation<V>(
        id,
        configuration,
        fetchOperation,
        cacheOperation,
        writeToCache
    )
}
