/*
 * Reports the end of one image load as success, error or cancellation, and ImageLoader's
 * RequestCallback implements it.
 */
package gallery

interface LoadCallback {
    fun onSuccess()
    fun onError(e: Exception)
    fun onCancel()
}
