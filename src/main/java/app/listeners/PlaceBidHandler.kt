package app.listeners

import app.auction.priority.ButtonAction

/**
 * A chosen ButtonAction goes to placeBid, while retry carries no action.
 */
interface PlaceBidHandler {
    fun placeBid(action: ButtonAction)
    fun retry()
}
