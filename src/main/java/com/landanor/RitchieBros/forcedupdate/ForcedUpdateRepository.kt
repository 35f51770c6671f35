package com.landanor.RitchieBros.forcedupdate

import com.landanor.RitchieBros.api.MarketplaceApi
import com.landanor.RitchieBros.data.source.CacheBehaviour
import com.landanor.RitchieBros.data.source.CacheEntry
import com.landanor.RitchieBros.data.source.CacheStrategy
import com.landanor.RitchieBros.data.source.Configuration
import com.landanor.RitchieBros.data.source.DataConfiguration
import com.landanor.RitchieBros.data.source.DataRepository
import com.landanor.RitchieBros.data.source.ErrorAction
import com.landanor.RitchieBros.data.source.ErrorBehaviour

import io.reactivex.rxjava3.core.Single

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

class ForcedUpdateRepository(
    marketplaceApi: MarketplaceApi
) : DataRepository<ForcedUpdateDataSource, ForcedUpdateSaveDataSource>(ForcedUpdateRemoteDataSource(marketplaceApi)) {

    /**
     * Results arrive on the main thread. A missing value becomes a default response, which reports
     * neither an app update nor an OS update.
     */
    fun checkForcedUpdateInfo(forcedUpdateRequest: ForcedUpdateRequest): Single<ForcedUpdateResponse> {
        // Any cache strategy is accepted, errors are returned, and both expiries use the default.
        // No save operation is given, so results are only fetched.
        return ForcedUpdateOperation("ForcedUpdateInfo", DataConfiguration(
            CacheStrategy.Any,
            ErrorBehaviour(ErrorAction.ReturnError),
            CacheBehaviour(CacheBehaviour.DEFAULT_EXPIRY, CacheBehaviour.DEFAULT_EXPIRY)
        ), { it.checkForcedUpdateInfo(forcedUpdateRequest) }).execute()
            .observeOn(AndroidSchedulers.mainThread())
            .map { it.value ?: ForcedUpdateResponse() }
    }

    private inner class ForcedUpdateOperation<V>(
        id: Any,
        configuration: Configuration<V>,
        fetchOperation: (ForcedUpdateDataSource) -> Single<V>,
        saveOperation: ((ForcedUpdateSaveDataSource) -> Single<CacheEntry<V>>)? = null,
        saveFunction: ((ForcedUpdateSaveDataSource, V, CacheBehaviour<V>) -> Unit)? = null
    ) :
        CacheFetchOperation<V>(id, configuration, fetchOperation, saveOperation, saveFunction)
}
