/*
 * Carries the values of one bid placement, with a nested enum naming its two channel constants.
 */
package app.bid

data class PlaceBidRequestParams(
    val bidAmount: String,
    val bidderNumber: String,
    val customerId: String?,
    val listingGroupId: String?,
    val listingId: String?,
    val saleNumber: Int,
    val requestOriginId: String
) {
    enum class PlaceBidChannel {
        IDP_MOB, ABL_MOB;
    }
}
