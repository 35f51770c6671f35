/*
 * Maps a currency code to a Locale by matching it, ignoring case, against the given currencies.
 * The matching entry's locale string is split on "-" into language and country, and every other
 * outcome gives the en-US default.
 */
package com.landanor.RitchieBros.util

import java.util.Locale

class CurrencyLocaleResolver(private val currencies: List<Currency>) {

    fun findLocale(currencyCode: String): Locale {
        if (currencyCode.isNotEmpty() && !currencies.isEmpty()) {
            var currency: Currency? = null
            var matchCount = 0

            for (c in currencies) {
                if (c.code.equals(currencyCode, ignoreCase = true)) {
                    // Keeps the first match but keeps counting, so a duplicated code can be
                    // detected.
                    if (matchCount == 0) {
                        currency = c
                    }
                    matchCount++
                }
            }

            // Only a single matching currency is used
            if (matchCount == 1) {
                if (currency != null) {
                    // For example "fr-CA" gives Locale("fr", "CA") and "de" gives Locale("de");
                    // any parts after the second are ignored.
                    val split: List<String> = currency.locale.split("-")

                    if (split.size > 1) {
                        return Locale(split[0], split[1])
                    } else {
                        return Locale(split[0])
                    }
                }
            }
        }

        // Reached for an empty code, an empty list, no match, or a code that matches more than
        // once.
        return DEFAULT_LOCALE
    }

    companion object {
        val DEFAULT_LOCALE: Locale = Locale("en", "us")
    }
}
