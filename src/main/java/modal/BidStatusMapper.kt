package modal

import android.content.Context

/**
 * How a screen shown inside a modal dialog wants the dialog's toolbar: a back arrow, a close
 * button, and the title.
 */
interface BidStatusMapper {
    val isBackNavigation: Boolean
    val isCloseNavigation: Boolean
    val title: (Context) -> String
}
