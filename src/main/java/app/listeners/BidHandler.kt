package app.listeners

import app.auction.priority.ButtonAction

/**
 * Single-method callback that reports which ButtonAction the user picked.
 */
interface BidHandler {
    /**
     * Event when a user choice for a ButtonAction has occurred
     *
     * @param action The action the user chose
     */
    fun onAction(action: ButtonAction)
}
