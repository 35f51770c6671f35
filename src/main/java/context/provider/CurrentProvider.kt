/*
 * Supplies the current ContextProvider; the shared no-op instance always returns the no-op
 * provider.
 */
package context.provider

interface CurrentProvider {
    fun current(): ContextProvider

    companion object CurrentProviderHolder {
        private val noOp: CurrentProvider = object : NoOpCurrentProvider() {}

        fun getNoOp(): CurrentProvider {
            return noOp
        }
    }
}
