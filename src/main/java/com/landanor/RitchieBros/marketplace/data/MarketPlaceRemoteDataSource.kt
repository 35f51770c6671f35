/*
 * Forwards each marketplace call to one of two API objects. Listing state and bid history go to
 * marketplaceApi, while bidding, deposits, payment configuration and device registration go to
 * marketplaceOAuthApi. Only paymentConfigurations adds its own steps: it moves subscription onto
 * the session manager's scheduler and rejects configurations that cannot support 3DS2.
 */
package com.landanor.RitchieBros.marketplace.data

import app.auth.UserSessionManager
import app.payment.PaymentConfigException
import com.landanor.RitchieBros.api.MarketplaceApi
import com.landanor.RitchieBros.api.MarketplaceOAuthApi
import com.landanor.RitchieBros.api.datamodel.DeviceRegistrationRequest
import com.landanor.RitchieBros.api.datamodel.DeviceRegistrationResponse
import com.landanor.RitchieBros.marketplace.models.BidHistory
import com.landanor.RitchieBros.marketplace.models.ListingStateInput
import com.landanor.RitchieBros.marketplace.models.ListingStateResponse
import com.landanor.RitchieBros.profile.verify.model.CreditCardDepositRequest
import com.landanor.RitchieBros.profile.verify.model.CreditCardDepositResponse
import com.landanor.RitchieBros.profile.verify.model.PaymentConfiguration
import com.landanor.RitchieBros.daltanor.model.DALTANORPlaceBidRequest
import io.reactivex.rxjava3.core.Observable
import okhttp3.ResponseBody

/**
 * Within this class, loginManager is used only to supply the scheduler for paymentConfigurations.
 */
class MarketPlaceRemoteDataSource(
  private val loginManager: UserSessionManager,
  private val marketplaceApi: MarketplaceApi,
  private val marketplaceOAuthApi: MarketplaceOAuthApi
) : MarketPlaceDataSource {

  override fun getListingState(listingStateInput: ListingStateInput): Observable<ListingStateResponse> {
    return marketplaceApi.getListingState(listingStateInput)
  }

  override fun getBidHistory(listingId: String): Observable<BidHistory> {
    return marketplaceApi.getBidHistory(listingId)
  }

  override fun placeTALBid(placeBidRequest: DALTANORPlaceBidRequest): Observable<ResponseBody> {
    // Bids go through the OAuth API and come back unparsed.
    return marketplaceOAuthApi.placeBid(placeBidRequest)
  }

  override fun makeCreditCardDeposit(creditCardDepositRequest: CreditCardDepositRequest): Observable<CreditCardDepositResponse> {
    return marketplaceOAuthApi.makeCreditCardDeposit(creditCardDepositRequest)
  }

  override fun paymentConfigurations(accountId: String): Observable<PaymentConfiguration> {
        return marketplaceOAuthApi.paymentConfigurations(accountId)
            .subscribeOn(loginManager.getScheduler())
            .map {
                // With 3DS2 enabled, the config needs a minor-unit modifier of at least 1, a
                // non-blank currency, and a paysafe account id for which toLongOrNull() is non-null.
                // Otherwise the throw turns into an error on the stream. With 3DS2 off, nothing is
                // checked.
                if (it.enable3ds2 && (
                            it.minorUnitModifier < 1 ||
                                    it.currency == null || it.currency.isBlank() ||
                                    it.paysafeAccountId == null || it.paysafeAccountId.toLongOrNull() == null
                            )
                ) {
                    // For example, enable3ds2 true, minorUnitModifier 100, currency CAD and
                    // paysafeAccountId "12a" fail only the toLongOrNull check. Subscribers then
                    // receive onError with a PaymentConfigException carrying the whole
                    // configuration.
                    throw PaymentConfigException(it)
                }
                // Valid configurations, and any with 3DS2 off, pass through as the same object.
                it
            }
  }

  override fun registerDevice(deviceRegistrationRequest: DeviceRegistrationRequest): Observable<DeviceRegistrationResponse> =
    marketplaceOAuthApi.registerDevice(deviceRegistrationRequest)

}
