/*
 * Lets a ContextProvider travel in a coroutine context: each time the coroutine starts running on
 * a thread, makeCurrent is called, and the state it returns is closed when the coroutine leaves
 * that thread.
 */
package context.provider

import kotlinx.coroutines.ThreadContextElement
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class ContextProviderElement(val provider: ContextProvider) :
    CoroutineContext.Element,
    AbstractCoroutineContextElement(Key),
    ThreadContextElement<ContextState> {
    companion object Key : CoroutineContext.Key<ContextProviderElement>

    override fun updateThreadContext(context: CoroutineContext): ContextState {
        return provider.makeCurrent()
    }

    override fun restoreThreadContext(context: CoroutineContext, oldState: ContextState) {
        return oldState.close()
    }
}
