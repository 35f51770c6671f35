package app.bidding

import app.di.AppConfig

object AddToCartAnalytics {
/**
 * Resolves the add-to-cart analytics value, falling back to 0.0 when it is not a number.
 */
fun getAddToCartValue(): Double {
    val rawValue = AppConfig.addToCartAnalyticsValue
    return if (rawValue.toDoubleOrNull() == null) 0.0 else rawValue.toDouble()
}
}
