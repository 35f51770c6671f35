package app.di

import android.view.View
import com.landanor.RitchieBros.util.ClickDebouncer

/**
 * Bind metadata of a list row: the row's adapter position ([viewId]) and the list's shared click debouncer.
 */
class ThrottledClickBinder(val viewId: Int, private val debouncer: ClickDebouncer) {
    fun setOnClickListener(target: View, listener: View.OnClickListener) {
        debouncer.setClickListener(target, listener)
    }

    fun setOnClickAction(target: View, action: (View) -> Unit) {
        debouncer.setClickAction(target, action)
    }
}
