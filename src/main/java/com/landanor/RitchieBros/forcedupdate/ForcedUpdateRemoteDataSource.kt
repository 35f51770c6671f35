package com.landanor.RitchieBros.forcedupdate

import io.reactivex.rxjava3.schedulers.Schedulers

import com.landanor.RitchieBros.api.MarketplaceApi

import io.reactivex.rxjava3.core.Single

class ForcedUpdateRemoteDataSource(private val marketplaceApi: MarketplaceApi) : ForcedUpdateDataSource {

    override fun checkForcedUpdateInfo(forcedUpdateRequest: ForcedUpdateRequest): Single<ForcedUpdateResponse> {
        // Subscribing on the IO scheduler keeps the network call off the caller's thread.
        return marketplaceApi.checkForcedUpdateInfo(forcedUpdateRequest).subscribeOn(Schedulers.io())
    }
}
