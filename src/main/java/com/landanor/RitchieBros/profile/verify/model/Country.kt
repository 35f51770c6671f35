/*
 * Pairs iso2 with iso3, and CountriesList.getCountryISO3Code searches these pairs.
 */
package com.landanor.RitchieBros.profile.verify.model

data class Country(val iso2: String, val iso3: String) : JsonModel
