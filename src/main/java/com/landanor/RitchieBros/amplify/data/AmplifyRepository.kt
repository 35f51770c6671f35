/*
 * Serves Amplify reads and a bid request as RxJava Observables. Each call builds an
 * AmplifyOperation from a cache id, a DataConfiguration and a fetch lambda that runs against the
 * data source, then calls execute(). The configuration sets the source (the remote flag picks
 * DataSource.Remote over DataSource.Any), what happens on error, and the cache behaviour. Most
 * methods map a null ValueWrapper value to an empty object, empty list or empty string, so
 * subscribers get a non-null result. Listing-state subscriptions skip this pipeline and go
 * straight to remoteSource.
 */
package com.landanor.RitchieBros.amplify.data

import app.bid.PlaceBidRequestParams

import com.landanor.RitchieBros.amplify.listeners.SubscriptionDataListener
import com.landanor.RitchieBros.amplify.models.Asset
import com.landanor.RitchieBros.amplify.models.AuctionAttendUrl
import com.landanor.RitchieBros.amplify.models.AuctionAttendUrlInput
import com.landanor.RitchieBros.amplify.models.BidLog
import com.landanor.RitchieBros.amplify.models.Listing
import com.landanor.RitchieBros.amplify.models.ListingState
import com.landanor.RitchieBros.amplify.models.SaleEvent
import com.landanor.RitchieBros.api.datamodel.DataWrapper
import com.landanor.RitchieBros.data.source.CacheBehaviour
import com.landanor.RitchieBros.data.source.CacheEntry
import com.landanor.RitchieBros.data.source.Configuration2
import com.landanor.RitchieBros.data.source.ConfigurationTransform
import com.landanor.RitchieBros.data.source.DataConfiguration
import com.landanor.RitchieBros.data.source.DataRepository
import com.landanor.RitchieBros.data.source.DataSource
import com.landanor.RitchieBros.data.source.ErrorBehaviour2
import com.landanor.RitchieBros.data.source.ErrorBehaviour
import com.landanor.RitchieBros.data.source.ValueWrapper
import com.landanor.RitchieBros.util.hasText

import io.reactivex.rxjava3.core.Observable

/**
 * The base DataRepository gets an AmplifyRemoteDataSource through its constructor, and the
 * subscribe methods below reach it as remoteSource.
 */
class AmplifyRepository : DataRepository<AmplifyDataSource, AmplifySaveDataSource>(AmplifyRemoteDataSource()) {

    /**
     * With ReturnCustomValue, a fetch error is swallowed and Asset.EMPTY_OBJECT is emitted, so the
     * caller sees the same value for a failure as for a missing asset.
     */
    fun getAsset(equipmentId: Int, remote: Boolean = false): Observable<Asset> {
        return AmplifyOperation("GetAssetByEquipmentId:$equipmentId", configuration = DataConfiguration(if (remote) DataSource.Remote else DataSource.Any,
                ErrorBehaviour2(ErrorBehaviour.ReturnCustomValue) { Observable.just(ValueWrapper(Asset.EMPTY_OBJECT)) },
                CacheBehaviour.defaultBehaviour()),
                fetchOperation = { it.getAsset(equipmentId) }
        ).execute().map { it.value ?: Asset.EMPTY_OBJECT }
    }

    fun getAssetForProductDetails(assetGUID: String?, equipmentId: Int?, itemNumber: String?, locale: String?,
                                  remote: Boolean = false): Observable<DataWrapper<Asset>> {
        // The cache key uses the first identifier present: assetGUID if it has text, else
        // equipmentId, else itemNumber. For example, assetGUID "" and equipmentId 7 give
        // "GetAsset:7". When all three are absent, the key is built from itemNumber's null. Locale
        // is not part of the key, so different locales for one asset share a cache entry.
        val idToCache = when {
            assetGUID.hasText() -> "GetAsset:$assetGUID"
            equipmentId != null -> "GetAsset:$equipmentId"
            else -> "GetAsset:$itemNumber"
        }
        // Unlike the other reads, the error fallback emits ValueWrapper(null) rather than an empty
        // object, so failures come out of the mapping below as DataWrapper.error.
        val operation = AmplifyOperation(idToCache, configuration = DataConfiguration(if (remote) DataSource.Remote else DataSource.Any,
                ErrorBehaviour2(ErrorBehaviour.ReturnCustomValue) { Observable.just(ValueWrapper<Asset>(null)) },
                CacheBehaviour.defaultBehaviour()),
                fetchOperation = { it.getAssetForProductDetails(assetGUID, equipmentId, itemNumber, locale) }
        )

        // A non-null value becomes DataWrapper.success. A null value, including the error
        // fallback, becomes DataWrapper.error with a bare Exception that carries no cause.
        return operation.execute().map<DataWrapper<Asset>> { response ->
            response.value?.let { DataWrapper.success(it) } ?: DataWrapper.error(Exception())
        }
    }

    /**
     * The key joins the GUIDs in list order, so the same assets in a different order are cached
     * apart, and an empty list gives the key "GetAssets:". Errors fall back to an empty list.
     */
    fun getAssets(assetGUID: List<String>, remote: Boolean = false): Observable<List<Asset>> {
        return AmplifyOperation("GetAssets:${assetGUID.joinToString(",")}", configuration = DataConfiguration(if (remote) DataSource.Remote else DataSource.Any,
                ErrorBehaviour2(ErrorBehaviour.ReturnCustomValue) { Observable.just(ValueWrapper<List<Asset>>(arrayListOf())) },
                CacheBehaviour.defaultBehaviour()),
                fetchOperation = { it.getAssets(assetGUID) }
        ).execute().map { it.value ?: arrayListOf() }
    }

    /**
     * ReturnError lets fetch failures reach the subscriber; only a null value falls back to
     * AuctionAttendUrl.EMPTY_OBJECT. Keyed by the whole input, so each auction and bidder is cached
     * under its own entry.
     */
    fun getAuctionAttendUrl(auctionAttendUrlInput: AuctionAttendUrlInput, remote: Boolean = false): Observable<AuctionAttendUrl> {
        return AmplifyOperation("GetAuctionAttendUrl:${auctionAttendUrlInput.hashCode()}", configuration = DataConfiguration(if (remote) DataSource.Remote else DataSource.Any,
                ErrorBehaviour2(ErrorBehaviour.ReturnError),
                CacheBehaviour.defaultBehaviour()),
                fetchOperation = { it.getAuctionAttendUrl(auctionAttendUrlInput) }
        ).execute().map { it.value ?: AuctionAttendUrl.EMPTY_OBJECT }
    }

    /**
     * Errors and null values both end as BidLog.EMPTY_LIST, so an empty log cannot be told apart
     * from a failed fetch.
     */
    fun getBidLog(listingGUID: String, remote: Boolean = false): Observable<List<BidLog>> {
        return AmplifyOperation("GetBidLog:$listingGUID", configuration = DataConfiguration(if (remote) DataSource.Remote else DataSource.Any,
                ErrorBehaviour2(ErrorBehaviour.ReturnCustomValue) { Observable.just(ValueWrapper(BidLog.EMPTY_LIST)) },
                CacheBehaviour.defaultBehaviour()),
                fetchOperation = { it.getBidLog(listingGUID) }
        ).execute().map { it.value ?: BidLog.EMPTY_LIST }
    }

    /**
     * Errors and null values both end as Listing.EMPTY_OBJECT.
     */
    fun getListing(listingGUID: String, remote: Boolean = false): Observable<Listing> {
        return AmplifyOperation("GetListing:$listingGUID", configuration = DataConfiguration(if (remote) DataSource.Remote else DataSource.Any,
                ErrorBehaviour2(ErrorBehaviour.ReturnCustomValue) { Observable.just(ValueWrapper(Listing.EMPTY_OBJECT)) },
                CacheBehaviour.defaultBehaviour()),
                fetchOperation = { it.getListing(listingGUID) }
        ).execute().map { it.value ?: Listing.EMPTY_OBJECT }
    }

    /**
     * Errors and null values both end as ListingState.EMPTY_OBJECT, keyed per listingGUID.
     */
    fun getListingState(listingGUID: String, remote: Boolean = false): Observable<ListingState> {
        return AmplifyOperation("GetListingState:$listingGUID", configuration = DataConfiguration(if (remote) DataSource.Remote else DataSource.Any,
                ErrorBehaviour2(ErrorBehaviour.ReturnCustomValue) { Observable.just(ValueWrapper(ListingState.EMPTY_OBJECT)) },
                CacheBehaviour.defaultBehaviour()),
                fetchOperation = { it.getListingState(listingGUID) }
        ).execute().map { it.value ?: ListingState.EMPTY_OBJECT }
    }

    /**
     * Keyed by the operation name and assetGUID, so each asset is cached under its own entry.
     */
    fun getListingStateAndBidLog(assetGUID: String, remote: Boolean = false): Observable<Asset> {
        // The fetch returns an Asset rather than a ListingState or a BidLog, so the fallback is
        // Asset.EMPTY_OBJECT.
        return AmplifyOperation("GetListingStateAndBidLog:$assetGUID", configuration = DataConfiguration(if (remote) DataSource.Remote else DataSource.Any,
                ErrorBehaviour2(ErrorBehaviour.ReturnCustomValue) { Observable.just(ValueWrapper(Asset.EMPTY_OBJECT)) },
                CacheBehaviour.defaultBehaviour()),
                fetchOperation = { it.getListingStateAndBidLog(assetGUID) }
        ).execute().map { it.value ?: Asset.EMPTY_OBJECT }
    }

    /**
     * There is no remote flag here. Instead the caller's ConfigurationTransform gets
     * DataSource.Any, an empty-SaleEvent fallback and a CacheBehaviour built from eightHours and
     * twelveHours in place of the default behaviour, and may change any of them. NoTransformation
     * keeps them as given.
     */
    fun getSaleEventAsObservable(saleEventGUID: String,
                                 configurationTransformer: ConfigurationTransform = ConfigurationTransform.NoTransformation): Observable<SaleEvent> {
        val configuration = configurationTransformer.transform(DataSource.Any,
                ErrorBehaviour2(ErrorBehaviour.ReturnCustomValue) { Observable.just(ValueWrapper(SaleEvent.EMPTY_OBJECT)) },
                CacheBehaviour(CacheBehaviour.eightHours, CacheBehaviour.twelveHours))

        // The "getSaleEvent:" prefix differs from the lot-ranges key below, so the two sale-event
        // reads for one GUID are cached apart.
        return AmplifyOperation("getSaleEvent:$saleEventGUID", configuration = configuration,
                fetchOperation = { it.getSaleEvent(saleEventGUID) }
        ).execute().map { it.value ?: SaleEvent.EMPTY_OBJECT }
    }

    fun getSaleEventForLotRangesAsObservable(saleEventGUID: String, remote: Boolean = false): Observable<SaleEvent> {
        // ReturnError lets fetch failures reach the subscriber. Only a null value falls back to
        // SaleEvent.EMPTY_OBJECT.
        return AmplifyOperation("getSalEvent-lot-ranges:$saleEventGUID", configuration = DataConfiguration(if (remote) DataSource.Remote else DataSource.Any,
                ErrorBehaviour2(ErrorBehaviour.ReturnError),
                CacheBehaviour.defaultBehaviour()),
                fetchOperation = { it.getSaleEventForLotRanges(saleEventGUID) }
        ).execute().map { it.value ?: SaleEvent.EMPTY_OBJECT }
    }

    /**
     * remote defaults to true, so a bid goes to DataSource.Remote unless the caller passes false.
     * The id "PlaceBid" is the same for every params value. Errors reach the subscriber, and a
     * null result becomes an empty string.
     */
    fun placeTalTssBid(params: PlaceBidRequestParams, remote: Boolean = true): Observable<String> {
        return AmplifyOperation("PlaceBid", configuration = DataConfiguration(if (remote) DataSource.Remote else DataSource.Any,
                ErrorBehaviour2(ErrorBehaviour.ReturnError),
                CacheBehaviour.defaultBehaviour()),
                fetchOperation = { it.placeTalTssBid(params) }
        ).execute().map { it.value ?: "" }
    }

    /**
     * Forwards straight to remoteSource with no cache or error handling. Updates go to
     * dataListener under the caller's key.
     */
    fun subscribeListingState(key: String, listingGUID: String, dataListener: SubscriptionDataListener) {
        remoteSource.subscribeListingState(key, listingGUID, dataListener)
    }

    /**
     * Same as subscribeListingState, but the subscription is scoped by bidderNumber rather than by
     * listing.
     */
    fun subscribeUserListingState(key: String, bidderNumber: String, dataListener: SubscriptionDataListener) {
        remoteSource.subscribeUserListingState(key, bidderNumber, dataListener)
    }

    /**
     * Fixes CacheFetchOperation to this repository's two source types. saveOperation and
     * dataLoader default to null, and no call in this class passes them.
     */
    private inner class AmplifyOperation<V : Any>(id: String, configuration: Configuration2<V>,
                                            fetchOperation: (AmplifyDataSource) -> Observable<V>,
                                            saveOperation: (AmplifySaveDataSource.() -> Observable<CacheEntry<V>>)? = null,
                                            dataLoader: ((source: AmplifySaveDataSource, latestData: V?, cacheBehaviour: CacheBehaviour<V>) -> Unit)? = null)
        : CacheFetchOperation<V>(id, configuration, fetchOperation, saveOperation, dataLoader)
}
