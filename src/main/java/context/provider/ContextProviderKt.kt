/*
 * Returns the context's provider, or null when no ContextProviderElement is present.
 */
package context.provider

import kotlin.coroutines.CoroutineContext

fun CoroutineContext.findProvider(): ContextProvider? {
    return this[ContextProviderElement]?.provider
}
