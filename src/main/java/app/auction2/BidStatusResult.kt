/*
 * Holds an optional bid id and an active flag, read through getters.
 */
package app.auction2

class BidStatusResult(private val bidId: String?, private val active: Boolean) {
    fun isActive() = active

    fun getBidId() = bidId
}
