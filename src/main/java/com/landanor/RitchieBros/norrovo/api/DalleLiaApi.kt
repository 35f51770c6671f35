/*
 * Retrofit GET declarations for the bid increment list and a lot's unauthenticated status, each
 * delivered as an RxJava Observable.
 */
package com.landanor.RitchieBros.norrovo.api

import com.landanor.RitchieBros.norrovo.model.LotDalleLiaStatusUnauthenticated
import com.landanor.RitchieBros.norrovo.model.DalleLiaIncrementList
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.GET
import retrofit2.http.Path

interface DalleLiaApi {
    @GET("/example-gtw/priority-bids-service/api/priority-bids/increments")
    fun getBidIncrementList(): Observable<DalleLiaIncrementList>

    /**
     * The equipmentId argument is substituted into the {equipmentId} path segment.
     */
    @GET("/example-gtw/priority-bids-service/api/priority-bids/{equipmentId}/unauthenticated")
    fun getUnauthenticatedDalleLia(@Path("equipmentId") equipmentId: String): Observable<LotDalleLiaStatusUnauthenticated>
}
