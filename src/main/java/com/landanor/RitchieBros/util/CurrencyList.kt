/*
 * Wraps an optional currency list, which stays null unless supplied.
 */
package com.landanor.RitchieBros.util

data class CurrencyList( val entries: List<Currency>? = null)
