package app.bidding

import app.di.AppConfig

/**
 * Resolves the add-to-cart analytics value, falling back to 0.0 when it is not a number.
 */
fun getAddToCartValue(): Double {
    val rawValue = AppConfig.ADD_TO_CART_ANALYTICS_VALUE
    return if (rawValue.toDoubleOrNull() == null) 0.0 else rawValue.toDouble()
}
