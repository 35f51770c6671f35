/*
 * Holds a list of countries and maps an iso2 code to the matching iso3 code.
 */
package com.landanor.RitchieBros.profile.verify.model


import java.util.Locale

data class CountriesList(val results: List<Country> = emptyList()) : JsonModel {
    /**
     * Compares both sides lowercased under Locale.ROOT, so "us" matches iso2 "US". It returns the
     * first match's iso3, or an empty string when nothing matches.
     */
    fun getCountryISO3Code(country: String): String {
        return results.firstOrNull { it.iso2.lowercase(Locale.ROOT) == country.lowercase(Locale.ROOT) }?.iso3
            ?: ""
    }
}
