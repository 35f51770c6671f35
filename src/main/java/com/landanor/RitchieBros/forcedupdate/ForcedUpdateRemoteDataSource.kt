/*
 * Forwards forced update checks to the marketplace API and subscribes to the call on the RxJava io
 * scheduler, so the network request does not run on the caller's thread.
 */
package com.landanor.RitchieBros.forcedupdate

import io.reactivex.rxjava3.schedulers.Schedulers

import com.landanor.RitchieBros.api.MarketplaceApi

import io.reactivex.rxjava3.core.Observable

class ForcedUpdateRemoteDataSource(private val marketplaceApi: MarketplaceApi) : ForcedUpdateDataSource {

    override fun checkForcedUpdateInfo(forcedUpdateRequest: ForcedUpdateRequest): Observable<ForcedUpdateResponse> {
        return marketplaceApi.checkForcedUpdateInfo(forcedUpdateRequest).subscribeOn(Schedulers.io())
    }
}
