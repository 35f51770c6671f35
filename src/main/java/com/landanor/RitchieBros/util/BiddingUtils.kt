/*
 * Extension functions that turn a bidder account's available bidding balance and currency into
 * display strings or a currency-info pair, passing all conversion and formatting to
 * CurrencyFormatter.
 */
package com.landanor.RitchieBros.util

import auction.bidder.BidderAccount
import com.landanor.RitchieBros.profile.util.CurrencyFormatter
import com.landanor.RitchieBros.profile.util.CurrencyInfo

fun BidderAccount.formatBiddingAvailable(): String {
    // The stored balance is first converted to major units for the account currency, and that
    // value is then formatted.
    val decimals = CurrencyFormatter.toMajorUnits(biddingAvailable, currency)
    val result = CurrencyFormatter.formatCurrency(
        amount = decimals,
        currencyCode = currency
    )
    return result
}

fun BidderAccount.formatBiddingAmount(): String {
    // This formats the same available balance straight from its minor-unit value in one call.
    val result = CurrencyFormatter.formatMinorUnits(biddingAvailable, currency)
    return result
}

fun BidderAccount.toPriceInfo(): CurrencyInfo {
    // A null currency code becomes an empty code in the result, while the symbol lookup still
    // receives the raw nullable property.
    val currency = currency ?: ""
    val symbol = CurrencyFormatter.getCurrencySymbol(this.currency)
    return CurrencyInfo(symbol, currency)
}
