/*
 * Retrofit endpoint that fetches stream data for the given streamName query value.
 */
package com.landanor.RitchieBros.api

import com.landanor.RitchieBros.webrtc.XciraCDNMessage
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.GET
import retrofit2.http.Query

interface XciraApi {
    @GET("/xciraplayer")
    fun getStreams(@Query("streamName") streamName: String): Observable<XciraCDNMessage>
}
