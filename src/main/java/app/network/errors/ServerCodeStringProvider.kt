/*
 * Always returns the general error message with the numeric code filled in, never null.
 */
package app.network.errors

import android.content.Context
import com.landanor.RitchieBros.R

class ServerCodeStringProvider : ContextStringResolver {
    override fun resolve(context: Context, code: Int): String {
        return context.getString(R.string.err_general_code, code.toString())
    }
}
