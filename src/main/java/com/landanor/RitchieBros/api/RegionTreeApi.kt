/*
 * Retrofit endpoint that fetches the region tree as a JSON list, sending latitude, longitude and
 * locale as query parameters.
 */
package com.landanor.RitchieBros.api

import com.landanor.RitchieBros.api.datamodel.hawk.RegionTree
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.GET
import retrofit2.http.Query

interface RegionTreeApi {
    @GET("/rba-gtw/region/tree/business")
    fun getRegionTree(@Query("latitude") latitude: Double,
                      @Query("longitude") longitude: Double,
                      @Query("locale") locale: String): Observable<List<RegionTree>>
}
