package app.di

import android.content.Context
import androidx.annotation.StringRes

/**
 * Text resolved once a Context is at hand.
 */
interface StringProvider {
    fun getString(context: Context): String
}

/**
 * The text of a string resource.
 */
class ResourceStringProvider(@StringRes private val resId: Int) : StringProvider {
    override fun getString(context: Context): String = context.getString(resId)
}
