/*
 * Retrofit service with two GET endpoints: the auction event header for an event id and locale,
 * and the list of countries, each returned as an RxJava Observable.
 */
package com.landanor.RitchieBros.api;

import com.landanor.RitchieBros.api.datamodel.AuctionEvent;
import com.landanor.RitchieBros.profile.verify.model.CountriesList;

import io.reactivex.rxjava3.core.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface Api {
    @GET("rba-api/auction-event/header")
    Observable<AuctionEvent> getAuctionEvent(@Query("eventId") String auctionId, @Query("locale") String locale);

    @GET("api/countries")
    Observable<CountriesList> loadCountriesList();
}
