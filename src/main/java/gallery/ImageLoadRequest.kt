package gallery

import android.widget.ImageView
import com.bumptech.glide.Priority
import com.bumptech.glide.request.RequestOptions
import java.lang.ref.WeakReference

/**
 * One picture for ImageLoader to load into a view: its priority, who is told how it ends, and how
 * the Glide options are shaped. The view is held weakly, so a request never keeps it alive.
 */
class ImageLoadRequest(
    imageView: ImageView,
    val url: String,
    val priority: Priority,
    val listener: LoadCallback?,
    val optionsBuilder: (RequestOptions) -> RequestOptions
) {
    val target = WeakReference(imageView)

    override fun toString() = url
}
