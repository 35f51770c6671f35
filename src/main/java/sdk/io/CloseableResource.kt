/*
 * Closes the wrapped Closeable when release reports the final reference; later releases return
 * false and leave it untouched.
 */
package sdk.io

import java.io.Closeable
import java.io.IOException

open class CloseableResource(
    private val closeable: Closeable
) : AbstractReferenceCounted() {
    @Throws(IOException::class)
    override fun release(): Boolean
        = super.release().also {
            if (it) {
                closeable.close()
            }
        }
}
