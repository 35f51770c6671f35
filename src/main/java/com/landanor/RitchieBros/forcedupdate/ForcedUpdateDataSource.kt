/*
 * Contract for sources that answer a forced update request with an observable forced update
 * response.
 */
package com.landanor.RitchieBros.forcedupdate

import com.landanor.RitchieBros.data.source.SourceModel

import io.reactivex.rxjava3.core.Observable

interface ForcedUpdateDataSource : SourceModel {

    fun checkForcedUpdateInfo(forcedUpdateRequest: ForcedUpdateRequest): Observable<ForcedUpdateResponse>
}
