@file:JvmName("ImageViewExtensions")

package app.di

import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/** Loads the picture at [url] into this view. */
fun ImageView.loadUrl(url: String?) {
    Glide.with(this).load(url).into(this)
}

/** Loads a drawable resource into this view; [onLoaded] runs once it is shown. */
fun ImageView.loadResource(@DrawableRes resId: Int, onLoaded: () -> Unit) {
    Glide.with(this).load(resId).listener(object : RequestListener<Drawable> {
        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean) = false

        override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
            onLoaded()
            return false
        }
    }).into(this)
}

/** Cancels a load into this view and empties it. */
fun ImageView.clearImage() {
    Glide.with(this).clear(this)
}
