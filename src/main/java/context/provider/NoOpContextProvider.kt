/*
 * Base provider whose makeCurrent always returns the shared no-op ContextState.
 */
package context.provider

abstract class NoOpContextProvider : ContextProvider {
    override fun makeCurrent(): ContextState {
        return ContextState.getNoOp()
    }
}
