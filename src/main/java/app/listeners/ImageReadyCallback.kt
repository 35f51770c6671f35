/*
 * Receives separate notices when the low-res and hi-res images are ready.
 */
package app.listeners

interface ImageReadyCallback {
    fun onLowResImageReady()
    fun onHiResImageReady()
}
