/*
 * Resolves an error string from the first provider that returns non-null, or falls back to the
 * general coded message.
 */
package app.network.errors

import android.content.Context

class CompositeStringProvider(vararg private val providerList: ContextStringResolver) :
    ContextStringResolver {
    private val fallback: ContextStringResolver = ServerCodeStringProvider()

    override fun resolve(context: Context, code: Int): String {
        // The chosen provider is called again below; the fallback always returns a string.
        val provider = providerList.firstOrNull { it.resolve(context, code) != null } ?: fallback
        return provider.resolve(context, code)!!
    }
}
