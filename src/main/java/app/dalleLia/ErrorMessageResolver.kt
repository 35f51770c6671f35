/*
 * Maps a small set of numeric API error codes to string resources and returns the localized text.
 * It returns null for any code it does not list.
 */
package app.dalleLia

import android.content.Context
import app.di.ResourceStringProvider
import app.network.errors.ContextStringResolver
import com.landanor.RitchieBros.R

class ErrorMessageResolver : ContextStringResolver {
    override fun resolve(context: Context, code: Int): String? {
        // -1 marks that no code matched. Several codes share one message: 2710 and 2713 both
        // resolve to the server-connection string.
        var resource = -1
        val provider: ResourceStringProvider?
        when (code) {
            2713, 2706, 2717, 2710 -> {
                resource = R.string.message_server_connection_problems
            }

            2712 -> {
                resource = R.string.ApI_ERROR_2712
            }

            2716 -> {
                // string resource id
                resource = 2132017543
            }

            2709 -> {
                resource = R.string.RAB_ERROR_304
            }

            2720 -> {
                resource = R.string.RAB_ERROR_2720
            }
        }
        if (resource == -1) return null
        provider = ResourceStringProvider(resource)
        return provider.getString(context)
    }
}
