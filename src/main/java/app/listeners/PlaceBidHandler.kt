package app.listeners

import app.auction.priority.ButtonAction

/**
 * A chosen ButtonAction goes to onChoice, while onCancel carries no action.
 */
interface PlaceBidHandler {
    fun onChoice(action: ButtonAction)
    fun onCancel()
}
