/*
 * Fetches forced update info from the remote source through the shared repository machinery and
 * delivers the result on the Android main thread. checkForcedUpdateInfo wraps the data source call
 * in an operation configured with DataSource.Any, ReturnError error handling and the default cache
 * expiry, executes it and replaces a missing value with a default response. The private inner
 * operation class only fixes the generic source types for CacheFetchOperation and passes every
 * argument through unchanged.
 */
package com.landanor.RitchieBros.forcedupdate

import com.landanor.RitchieBros.api.MarketplaceApi
import com.landanor.RitchieBros.data.source.CacheBehaviour
import com.landanor.RitchieBros.data.source.CacheEntry
import com.landanor.RitchieBros.data.source.Configuration2
import com.landanor.RitchieBros.data.source.DataConfiguration
import com.landanor.RitchieBros.data.source.DataRepository
import com.landanor.RitchieBros.data.source.DataSource
import com.landanor.RitchieBros.data.source.ErrorBehaviour
import com.landanor.RitchieBros.data.source.ErrorBehaviour2

import io.reactivex.rxjava3.core.Observable

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

class ForcedUpdateRepository(
    marketplaceApi: MarketplaceApi
) : DataRepository<ForcedUpdateDataSource, ForcedUpdateSaveDataSource>(ForcedUpdateRemoteDataSource(marketplaceApi)) {

    /**
     * A result whose value is null maps to ForcedUpdateResponse(), whose type "none" makes both
     * isApp and isOS return false.
     */
    fun checkForcedUpdateInfo(forcedUpdateRequest: ForcedUpdateRequest): Observable<ForcedUpdateResponse> {
        return ForcedUpdateOperation("ForcedUpdateInfo", DataConfiguration(
            DataSource.Any,
            ErrorBehaviour2(ErrorBehaviour.ReturnError),
            CacheBehaviour(CacheBehaviour.defaultExpiry, CacheBehaviour.defaultExpiry)
        ), { it.checkForcedUpdateInfo(forcedUpdateRequest) }).execute()
            .observeOn(AndroidSchedulers.mainThread())
            .map { it.value ?: ForcedUpdateResponse() }
    }

    private inner class ForcedUpdateOperation<V : Any>(
        id: Any,
        configuration: Configuration2<V>,
        fetchOperation: (ForcedUpdateDataSource) -> Observable<V>,
        saveOperation: ((ForcedUpdateSaveDataSource) -> Observable<CacheEntry<V>>)? = null,
        saveFunction: ((ForcedUpdateSaveDataSource, V, CacheBehaviour<V>) -> Unit)? = null
    ) :
        CacheFetchOperation<V>(id, configuration, fetchOperation, saveOperation, saveFunction)
}
