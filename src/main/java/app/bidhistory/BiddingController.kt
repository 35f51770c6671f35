/*
 * Defines the controller contract; BaseBidFragment calls placeBid with the context's sale number.
 */
package app.bidhistory

interface BiddingController {

    fun start()

    fun stop()

    fun placeBid(listingId: String, preventRepeat: Boolean): Boolean
}
