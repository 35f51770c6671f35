package navigation

/**
 * A screen that says whether it may be cancelled.
 */
interface CancelableScreen {
    fun canCancel(): Boolean
}
