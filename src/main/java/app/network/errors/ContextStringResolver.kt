/*
 * Declares a way to turn a string resource id into text, which may be null.
 */
package app.network.errors

import android.content.Context
import androidx.annotation.StringRes

interface ContextStringResolver {
    fun resolve(context: Context, @StringRes stringRes: Int): String?
}
