/*
 * Returns a validation message for the listed codes and null for any other code, which lets
 * CompositeStringProvider try the next provider. Each pair of codes shares one message.
 */
package app.network.errors

import android.content.Context
import com.landanor.RitchieBros.R

class ErrorCodeStringProvider : ContextStringResolver {
    override fun resolve(context: Context, code: Int): String? {
        when (code) {
            1004, 1304 -> return context.getString(R.string.err_validation_4)
            1006, 1306 -> return context.getString(R.string.err_validation_6)
            1007, 1307 -> return context.getString(R.string.err_validation_7)
            1008, 1308 -> return context.getString(R.string.err_validation_8)
        }
        return null
    }
}
