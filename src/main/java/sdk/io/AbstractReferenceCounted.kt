/*
 * Counts shares of an object under a lock and reports when the last share is released, after which
 * further sharing throws.
 */
package sdk.io

import java.io.IOException

abstract class AbstractReferenceCounted : ReferenceCounted {
    private val state = RefCountState()

    @Throws(IOException::class)
    override fun release(): Boolean = synchronized(state) {
        // A fresh object starts at zero, so a release without a prior share closes it at once
        // (count becomes -1). Once closed, further releases return false without changing the
        // count.
        if (!state.closed) {
            state
                .apply {
                    count --

                    if (count > 0) {
                        return false
                    }

                    closed = true
                }
                .run { return true }
        }

        return false
    }

    override fun share(): Unit = synchronized(state) {
        if (state.closed) {
            throw IllegalStateException(
                "caller attempted to share() a fully unshared object"
            )
        }

        state.apply { count ++ }
    }

    private class RefCountState {
        var count: Int = 0
        var closed: Boolean = false
    }
}
