/*
 * Provides a single shared Glide listener that logs failed image loads, and all three accessors
 * return the same stateless object.
 */
package imageloading

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.landanor.RitchieBros.util.AppLogger

/**
 * Glide listeners that log failed loads and let Glide go on as usual (show the error drawable).
 */
object GlideRequestListeners {
    fun create(): RequestListener<Drawable> = LoggingListener

    fun defaultListener(): RequestListener<Drawable> = LoggingListener

    fun requestListener(): RequestListener<Drawable> = LoggingListener

    private object LoggingListener : RequestListener<Drawable> {
        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
            AppLogger.warn("GlideRequestListeners", "image load failed: $model ${e?.message}")
            // Returning false leaves the failure to Glide, which then applies the request's own
            // error handling.
            return false
        }

        /**
         * Returning false lets Glide put the loaded drawable on the target as usual.
         */
        override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean) = false
    }
}
