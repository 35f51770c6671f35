/*
 * Maps tracked event names to score weights; unknown events add zero, and priority bid starts
 * reuse the bid-start weight.
 */
package app.review

data class ReviewModalConfig(
    val bidStart: Double = 0.0,
    val addToWishlist: Double = 0.0,
    val filterAction: Double = 0.0
) {
    fun weightFor(event: String): Double = when(event) {
        "add_to_wishlist" -> addToWishlist
        "bid_start" -> bidStart
        "filter_action" -> filterAction

        "priority_bid_start" -> bidStart

        else -> 0.0
    }
}
