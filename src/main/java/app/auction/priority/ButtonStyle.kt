package app.auction.priority

/**
 * The style that should be applied to the button
 */
enum class ButtonStyle {
    Primary,
    /**
     * Set only for a high bid; a live sale or pending deposit switches it back to Primary.
     */
    Secondary
}
