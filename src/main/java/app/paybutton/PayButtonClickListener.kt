/*
 * Adapts a Kotlin lambda to View.OnClickListener, ignoring the clicked view.
 */
package app.paybutton

import android.view.View

internal class PayButtonClickListener(
    private val onClick: () -> Unit,
) : View.OnClickListener {

    override fun onClick(v: View) {
        onClick()
    }
}
