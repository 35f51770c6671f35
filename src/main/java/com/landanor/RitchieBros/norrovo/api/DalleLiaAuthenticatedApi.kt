/*
 * Retrofit POST declarations for placing a bid, fetching the bidding list and fetching one lot's
 * authenticated status. Each call sends the same fixed X-APPLICATION-ID header.
 */
package com.landanor.RitchieBros.norrovo.api

import com.landanor.RitchieBros.norrovo.model.LotDalleLiaStatusAuthenticated
import com.landanor.RitchieBros.norrovo.model.PlaceDalleLiaRequest
import com.landanor.RitchieBros.norrovo.model.PlaceDalleLiaResult
import com.landanor.RitchieBros.norrovo.model.DalleLiaResponse
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

interface DalleLiaAuthenticatedApi {
    /**
     * Retrofit's configured converter turns the request object into the request body.
     */
    @Headers("X-APPLICATION-ID:YOUR_APPLICATION_ID")
    @POST("/example-gtw/priority-bids-service/api/priority-bids/place-bid")
    fun placeDalleLia(@Body bid: PlaceDalleLiaRequest): Observable<PlaceDalleLiaResult>

    @Headers("X-APPLICATION-ID:YOUR_APPLICATION_ID")
    @POST("/example-gtw/priority-bid-aggregation/priority-bids")
    fun getBiddingList(): Observable<DalleLiaResponse>

    /**
     * Sent as a POST without a body; equipmentId fills the path segment.
     */
    @Headers("X-APPLICATION-ID:YOUR_APPLICATION_ID")
    @POST("/example-gtw/priority-bids-service/api/priority-bids/lots/{equipmentId}")
    fun getAuthenticatedDalleLia(@Path("equipmentId") equipmentId: String): Observable<LotDalleLiaStatusAuthenticated>
}
