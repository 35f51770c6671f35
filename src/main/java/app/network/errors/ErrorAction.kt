/*
 * Lists the ways an error can be shown, each tagged with a label; the companion shares ready-made
 * single-action sets for handlers to return.
 */
package app.network.errors

/**
 * ExceptionActionLog joins these labels with ", " to describe the recorded actions.
 */
enum class ErrorAction(val analyticsString: String) {
    ShowToast("notification"),
    ShowFullScreen("full-screen"),
    ShowEmptyListScreen("empty-list-screen"),
    ShowDalleLiaStatus("priority-bid-status"),
    ShowDalleLiaBidderCount("priority-bid-bidder-count"),
    ShowDalleLiaTimeout("priority-bid-timeout"),
    DismissModal("dismiss-modal"),
    ShowMessageInList("show-message-in-list");

    companion object {
        private val ShowToastSet = setOf(ShowToast)
        /**
         * Returns the same read-only set instance on every call.
         */
        val toastSet: Set<ErrorAction>
            get() = ShowToastSet
        private val ShowFullScreenSet = setOf(ShowFullScreen)
        val fullScreenSet: Set<ErrorAction>
            get() = ShowFullScreenSet
        private val ShowEmptyListScreenSet = setOf(ShowEmptyListScreen)
        private val DismissModalSet = setOf(DismissModal)
    }
}
