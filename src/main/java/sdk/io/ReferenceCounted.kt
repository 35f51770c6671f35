package sdk.io

import java.io.IOException

/**
 * share() adds one reference; release() drops one and reports when none remain.
 */
interface ReferenceCounted {
    fun share()

    /** Returns true when the last reference has been released. */
    @Throws(IOException::class)
    fun release(): Boolean
}
