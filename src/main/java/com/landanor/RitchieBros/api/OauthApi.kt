/*
 * A Retrofit interface where each method maps one gateway call to an Observable of its parsed
 * response.
 */
package com.landanor.RitchieBros.api

import com.landanor.RitchieBros.api.datamodel.AuthenticatedApiResponse
import com.landanor.RitchieBros.api.datamodel.ClientRegistrationResponse
import com.landanor.RitchieBros.api.datamodel.EventRegistrationResponse
import com.landanor.RitchieBros.api.datamodel.TCCheckResponse
import com.landanor.RitchieBros.api.datamodel.TCFetchResponse
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Client registration, auction terms and auction registration on the API gateway. Registration
 * goes out without credentials; every other call carries the client credentials and the access
 * token (see withAuthHeaders).
 */
interface OauthApi {
    /**
     * Retrofit resolves paths with a leading slash against the root of the base URL's host,
     * dropping any base path. This holds for every call here.
     */
    @POST("/clientregistration")
    fun clientRegistration(@Query("deviceId") deviceId: String): Observable<ClientRegistrationResponse>

    @GET("/auctions/{auctionId}/terms")
    fun fetchTermsAndConditions(@Path("auctionId") auctionId: String): Observable<TCFetchResponse>

    /**
     * Shares its path with acceptTermsAndConditions: GET reads an account's terms status, and POST
     * records acceptance.
     */
    @GET("/auctions/{auctionId}/terms/{accountId}")
    fun checkTermsAndConditions(
        @Path("auctionId") auctionId: String,
        @Path("accountId") accountId: String
    ): Observable<TCCheckResponse>

    @POST("/auctions/{auctionId}/terms/{accountId}")
    fun acceptTermsAndConditions(
        @Path("auctionId") auctionId: String,
        @Path("accountId") accountId: String
    ): Observable<AuthenticatedApiResponse>

    /**
     * Both path segments are substituted and URL-encoded by Retrofit, so ids containing slashes
     * are escaped rather than splitting the path.
     */
    @POST("/auctions/{auctionId}/registrations/{accountId}")
    fun registerForAuction(
        @Path("auctionId") auctionId: String,
        @Path("accountId") accountId: String
    ): Observable<EventRegistrationResponse>
}
