/*
 * Defines the marketplace operations as an interface extending SourceModel. Each operation returns
 * an RxJava Observable, so a caller receives the result and any failure as stream events and
 * chooses its own threading.
 */
package com.landanor.RitchieBros.marketplace.data

import com.landanor.RitchieBros.api.datamodel.DeviceRegistrationRequest
import com.landanor.RitchieBros.api.datamodel.DeviceRegistrationResponse
import com.landanor.RitchieBros.data.source.SourceModel
import com.landanor.RitchieBros.marketplace.models.BidHistory
import com.landanor.RitchieBros.marketplace.models.ListingStateInput
import com.landanor.RitchieBros.marketplace.models.ListingStateResponse
import com.landanor.RitchieBros.profile.verify.model.CreditCardDepositRequest
import com.landanor.RitchieBros.profile.verify.model.CreditCardDepositResponse
import com.landanor.RitchieBros.profile.verify.model.PaymentConfiguration
import com.landanor.RitchieBros.daltanor.model.DALTANORPlaceBidRequest
import io.reactivex.rxjava3.core.Observable
import okhttp3.ResponseBody

interface MarketPlaceDataSource : SourceModel {

  fun getListingState(listingStateInput: ListingStateInput): Observable<ListingStateResponse>

  fun getBidHistory(listingId: String): Observable<BidHistory>

  /**
   * Unlike the other calls, the result is the raw response body rather than a parsed model, so the
   * caller reads and interprets it.
   */
  fun placeTALBid(placeBidRequest: DALTANORPlaceBidRequest): Observable<ResponseBody>

  fun makeCreditCardDeposit(creditCardDepositRequest: CreditCardDepositRequest): Observable<CreditCardDepositResponse>

  /**
   * An implementation may fail this stream for an unusable configuration, as
   * MarketPlaceRemoteDataSource does for 3DS2 settings.
   */
  fun paymentConfigurations(accountId: String): Observable<PaymentConfiguration>

  /**
   * The response model is emitted as returned by the backing source.
   */
  fun registerDevice(deviceRegistrationRequest: DeviceRegistrationRequest): Observable<DeviceRegistrationResponse>
}
