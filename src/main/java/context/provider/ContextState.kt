/*
 * A closeable state handle with one shared no-op instance whose close does nothing.
 */
package context.provider

import java.io.Closeable

interface ContextState : Closeable {
    companion object ContextStateHolder {

        private val noOp: ContextState = object : NoOpContextState() {}

        fun getNoOp(): ContextState {
            return noOp
        }
    }
}
