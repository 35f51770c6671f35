package app.auction.entry

import androidx.annotation.StringRes

/**
 * The screen that shows the entry flow's messages at the moment.
 */
interface ToastOwner {
    fun showMessage(@StringRes resourceId: Int, type: String)

    fun showToastMessage(message: String, type: String)
}
