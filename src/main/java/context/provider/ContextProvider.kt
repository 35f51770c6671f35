/*
 * Declares a provider whose makeCurrent returns a closeable state, plus one shared no-op instance.
 */
package context.provider

interface ContextProvider {
    fun makeCurrent(): ContextState

    companion object ContextProviderHolder {
        private val noOp: ContextProvider = object : NoOpContextProvider() {}
        fun getNoOp(): ContextProvider {
            return noOp
        }
    }
}
