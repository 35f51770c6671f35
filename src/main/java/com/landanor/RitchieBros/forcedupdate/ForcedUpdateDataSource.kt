package com.landanor.RitchieBros.forcedupdate

import com.landanor.RitchieBros.data.source.SourceModel

import io.reactivex.rxjava3.core.Single

/**
 * Source of forced update checks, shared by remote and save sources.
 */
interface ForcedUpdateDataSource : SourceModel {

    fun checkForcedUpdateInfo(forcedUpdateRequest: ForcedUpdateRequest): Single<ForcedUpdateResponse>
}
