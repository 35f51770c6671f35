/*
 * Base ContextState whose close is empty, so repeated closing has no effect.
 */
package context.provider

abstract class NoOpContextState : ContextState {
    override fun close() {
    }
}
