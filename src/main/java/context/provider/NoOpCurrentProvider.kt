/*
 * Base CurrentProvider whose current always returns the shared no-op ContextProvider.
 */
package context.provider

abstract class NoOpCurrentProvider : CurrentProvider {
    override fun current(): ContextProvider {
        return ContextProvider.getNoOp()
    }
}
