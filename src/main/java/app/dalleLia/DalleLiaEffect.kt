package app.dalleLia

/**
 * The type of the UI action we must perform as a result of the priority bid operation.
 */
enum class DalleLiaEffect {
    ShowToast,
    SelectAccount,
    PlaceBidFailedDueToOutbid,
    /**
     * No UI action follows the operation.
     */
    None
}
