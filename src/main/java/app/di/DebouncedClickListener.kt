/*
 * Drops clicks that arrive within debounceMillis of the last accepted click, logging each one it
 * drops. An accepted click records its time before running clickAction, so blocked clicks never
 * extend the window.
 */
package app.di

import android.view.View
import com.landanor.RitchieBros.util.AppLogger

class DebouncedClickListener(
    private val debounceMillis: Long = 1000L,
    private val clickAction: (View) -> Unit
) : View.OnClickListener {
    private var lastClickTime: Long = 0

    override fun onClick(view: View) {
        if (System.currentTimeMillis() - lastClickTime < debounceMillis) {
            AppLogger.debug(
                tag = DebouncedClickListener::class.java.simpleName,
                message = "Blocking onClick as last click was ${System.currentTimeMillis() - lastClickTime} ms ago"
            )
            return
        }
        lastClickTime = System.currentTimeMillis()
        clickAction(view)
    }
}
