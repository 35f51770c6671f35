package sdk.io

import java.io.IOException

/** Shares resources and manages their lifecycle. */
class ResourceScope(
    private val resources: MutableList<ReferenceCounted> = mutableListOf()
) {
    fun add(resource: ReferenceCounted) {
        // Takes one reference owned by this scope; closeAll() gives it back.
        resource.share()
        resources += resource
    }

    /**
     * Call [ReferenceCounted.release] on all resources within this scope.
     */
    @Throws(IOException::class)
    fun closeAll() {
        var failure: IOException? = null
        for (resource in resources) {
            try {
                resource.release()
            } catch (e: IOException) {
                if (failure == null) failure = e else failure.addSuppressed(e)
            }
        }
        if (failure != null) throw failure
    }
}
