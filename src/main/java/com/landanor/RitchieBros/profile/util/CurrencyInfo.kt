package com.landanor.RitchieBros.profile.util

/**
 * Represents information about a currency.
 * This class stores the currency code and symbol.
 */
class CurrencyInfo(
    private val currencySymbol: String,
    private val currencyCode: String
) {
    /**
     * The constructor takes the symbol first and the code second, so the argument order is easy to
     * swap.
     */
    fun getCurrencyCode(): String = currencyCode
    fun getCurrencySymbol(): String = currencySymbol
}
