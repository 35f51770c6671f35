/*
 * Runs image loads into ImageViews through Glide one at a time. Pending requests wait in two
 * stacks: high-priority requests go before normal ones, and within each stack the newest request
 * runs first. enqueue pushes a request and calls processNext, which pops the next request whose
 * view is still alive and attached, records a RequestCallback in executingMap under its URL and
 * starts Glide with an ImageViewTarget. When Glide succeeds or fails, the target posts to the main
 * thread and the callback informs the request's listener, frees the slot and calls processNext
 * again. init and release are reference-counted, and release at zero clears all state and blocks
 * further work until init runs again.
 */
package gallery

import android.app.ActivityManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.request.RequestOptions
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.landanor.RitchieBros.util.AppLogger
import app.di.clearImage
import imageloading.GlideRequestListeners
import java.lang.ref.WeakReference
import java.util.Stack
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import okhttp3.Dispatcher
import okhttp3.OkHttpClient

class ImageLoader private constructor() {
    /**
     * processNext pops from this stack before normalQueue, and because it is a Stack the most
     * recently pushed request starts first.
     */
    private val highPriorityQueue = Stack<ImageLoadRequest>() // Priority queue
    private val normalQueue = Stack<ImageLoadRequest>()
    /**
     * Keyed by URL: cancel looks up a running download here, and finishRequest removes the entry
     * when the load ends.
     */
    private val executingMap = HashMap<String, RequestCallback>()

    private var largeBitmapMap: MutableMap<String, BitmapTracker>? = null
    private var softCacheHits = 0
    /**
     * Counts finished requests (success, error or cancel) and is reset only by release.
     */
    private var queueHits = 0
    private var memoryClassLow: Boolean = false
    private var shutdown: Boolean = false
    /**
     * Number of init calls not yet matched by release.
     */
    private var refCount = 0
    private var runningCount = 0

    // Handler on the main thread, created on first use
    private val mainHandler: Handler by lazy {
        // ImageViewTarget posts results here so the view update and the callback chain run on the
        // main thread.
        Handler(Looper.getMainLooper())
    }

    companion object {
        /**
         * With core size 0, a maximum of 1 and a SynchronousQueue, a task submitted while the
         * single thread is busy is rejected rather than queued, and an idle thread ends after 60
         * seconds.
         */
        private val dispatcherExecutor = ThreadPoolExecutor(
            0,  // corePoolSize
            1,  // maximumPoolSize
            60,  // keepAliveTime
            TimeUnit.SECONDS,
            SynchronousQueue<java.lang.Runnable>(),
            createThreadFactory("OkHttp Dispatcher", false)
        )

        private fun createThreadFactory(name: String, daemon: Boolean): ThreadFactory {
            return ThreadFactory {
                newThread(name, daemon, it)
            }
        }

        private fun newThread(name: String, daemon: Boolean, runnable: Runnable): Thread {
            val result = Thread(runnable, name)
            result.isDaemon = daemon
            return result
        }

        /**
         * Held weakly, so once no caller keeps the loader it can be collected, and instance then
         * builds a fresh one with empty queues and refCount zero.
         */
        private var instanceRef: WeakReference<ImageLoader>? = null

        /**
         * Returns the current instance of ImageLoader,
         * creating a new one if none exists or it has been GC'ed
         */
        @JvmStatic
        val instance: ImageLoader
            get() {
                var result = instanceRef?.get()
                if (result == null) {
                    result = ImageLoader()
                    instanceRef = WeakReference(result)
                }
                return result
            }
    }

    /**
     * Set by init; startLoad reading it before any init throws
     * UninitializedPropertyAccessException.
     */
    lateinit var context: Context

    /**
     * Stores the context that Glide uses in startLoad and sets memoryClassLow when the per-app
     * heap limit is under 256 MB. The setup block runs only for the first user or after release
     * shut the loader down. refCount grows on every call, so each init needs one matching release.
     */
    fun init(context: Context) {
        this.context = context
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        memoryClassLow = am.memoryClass < 256
        if (shutdown || refCount == 0) {
            // Under Robolectric tests Build.FINGERPRINT is "robolectric", and the network
            // interceptor is left out there.
            if (Build.FINGERPRINT != "robolectric") {
                OkHttpClient.Builder()
                    .addNetworkInterceptor(StethoInterceptor())
            } else {
                OkHttpClient.Builder()
            }

            // Limit parallel downloads
            val dispatcher = Dispatcher(dispatcherExecutor)
            dispatcher.maxRequests = 1

            // Clearing shutdown lets enqueue and processNext work again after a release.
            shutdown = false
        }
        refCount++
    }

    /**
     * Cancels loading the specified bitmap for the specified target view.
     * The steps are:
     * 1. If the url is being downloaded, cancel it and notify its listener
     * 2. Search the queues for a matching request and remove it
     * @returns true if a running download was canceled, or if nothing was removed
     * from the normal queue and a match was removed from the high-priority queue
     */
    fun cancel(target: ImageView, url: String): Boolean {
        var removed = false

        // 1. Check the running map
        if (executingMap.containsKey(url)) {
            // For a running download the view is cleared, its slot freed and a BlockableImage
            // marked blocked before the callback notifies the listener.
            target.clearImage()
            if (runningCount > 0) runningCount--
            if (target is BlockableImage) target.block = true
            val callback = executingMap.remove(url)
            if (null != callback) {
                callback.onCancel()
            }
            removed = true
            // onCancel's finishRequest has already called processNext. Example: runningCount goes
            // 1 to 0 above, finishRequest keeps it at 0 and may start the next request, setting it
            // to 1, so this call then finds the loader busy and does nothing.
            processNext()
            if (isLogEnabled) {
                AppLogger.warn(
                    "MainImageLoader",
                    "${target.hashCode()}(${target.tag}) canceled running download $url"
                )
            }
        }

        // 2. Queued requests; the high-priority queue is only searched when nothing was removed from the normal queue
        if (!dequeue(target, url, normalQueue)) {
            removed = dequeue(target, url, highPriorityQueue) || removed
        }
        return removed
    }

    /**
     * Priority.HIGH goes to highPriorityQueue and any other priority to normalQueue. The request
     * starts at once only if no load is running. After release, requests are dropped with only a
     * debug log.
     */
    fun enqueue(loaderRequest: ImageLoadRequest) {
        if (false == shutdown) {
            if (loaderRequest.priority === Priority.HIGH) {
                highPriorityQueue.push(loaderRequest)
            } else {
                normalQueue.push(loaderRequest)
            }
            processNext()
        } else {
            AppLogger.debug(
                "MainImageLoader",
                "enqueueGlide() skipped due to shutdown() command"
            )
        }
    }

    /**
     * Decrements refCount; when it reaches zero, clears all queues
     * and shuts the loader down.
     */
    fun release() {
        refCount--

        if (refCount == 0) {
            // Running Glide loads are not stopped. Their callbacks later find runningCount at zero
            // and executingMap empty, and processNext does nothing while shutdown is set.
            runningCount = 0
            executingMap.clear()
            if (null != largeBitmapMap) largeBitmapMap!!.clear()

            highPriorityQueue.clear()
            normalQueue.clear()

            softCacheHits = 0
            queueHits = 0

            shutdown = true
        }
    }

    /**
     * Walks the whole stack and removes every request for this URL whose view is this exact view
     * (identity, not equals), plus any request whose view was collected. Returns true if at least
     * one match was removed. Example: [A:url1, collected:url2, A:url1] with view A and url1 ends
     * empty and returns true.
     */
    private fun dequeue(
        view: ImageView, url: String, stack: Stack<ImageLoadRequest>
    ): Boolean {
        var removed = false

        // Check the queued task
        val iterator = stack.iterator()

        while (iterator.hasNext()) {
            val request = iterator.next()
            val queuedView = request.target.get()

            // View garbage collected, drop the request
            if (queuedView == null) {
                iterator.remove()
                continue
            }

            if (request.url == url) {
                if (queuedView === view) {
                    if (isLogEnabled) {
                        AppLogger.debug(
                            "MainImageLoader",
                            "${view.hashCode()}(${view.tag}) dequeue successful: $url"
                        )
                    }
                    iterator.remove()
                    removed = true
                }
            }
        }
        return removed
    }

    private val isLogEnabled: Boolean
        get() = false

    /**
     * A single running load already counts as busy, so loads run strictly one after another.
     */
    private fun isBusy(): Boolean {
        return runningCount >= 1
    }

    /**
     * The normal stack is used only when the high-priority stack is empty, and startLoad returns
     * without effect while a load is running.
     */
    private fun processNext() {
        if (!shutdown) {
            if (!highPriorityQueue.isEmpty()) {
                startLoad(highPriorityQueue)
            } else if (!normalQueue.isEmpty()) {
                startLoad(normalQueue)
            }
        } else {
            AppLogger.debug(
                "MainImageLoader",
                "processNext() skipped due to shutdown() command"
            )
        }
    }

    /**
     * Pops requests until one has a live view with a grandparent in the view hierarchy. Skipped
     * requests are discarded rather than re-queued, and each one costs one level of recursion. The
     * chosen request is started with Glide, and its result comes back through ImageViewTarget and
     * RequestCallback.
     */
    private fun startLoad(stack: Stack<ImageLoadRequest>) {
        if (!isBusy() && !stack.isEmpty()) {
            val request = stack.pop()
            val imageView = request.target.get()

            if (imageView != null && imageView.parent?.parent != null) {
                runningCount++

                if (isLogEnabled && !executingMap.isEmpty()) {
                    AppLogger.debug(
                        "MainImageLoader", "executingMap is not empty: " + executingMap
                    )
                }

                // Register request in executing map
                val callback = RequestCallback(
                    request, stack === normalQueue // Normal priority == large bitmap
                )
                // Registered before Glide starts, so cancel can find the URL while the load is in
                // flight.
                executingMap.put(request.url, callback)

                // The signature joins the URL and the priority name, so Glide caches url + "-HIGH"
                // separately from url + "-NORMAL" for the same URL.
                val requestOptions = request.optionsBuilder.invoke(RequestOptions()).priority(request.priority)
                    .format(com.bumptech.glide.load.DecodeFormat.PREFER_ARGB_8888)
                    .signature(com.bumptech.glide.signature.ObjectKey(request.url + "-" + request.priority.name))

                Glide.with(context)
                    .load(request.url)
                    .apply(requestOptions)
                    .listener(GlideRequestListeners.requestListener())
                    .into(ImageViewTarget(imageView, this, callback))
            } else {
                if (isLogEnabled) {
                    AppLogger.warn(
                        "MainImageLoader",
                        "target view no longer found or attached, skipping ${request.url}"
                    )
                }
                startLoad(stack)
            }
        }
    }


    /**
     * Records a large bitmap's view tag, view hash and a weak reference, so tracking does not keep
     * the bitmap alive. equals compares the WeakReference objects themselves, which match only
     * when identical, not when they point to the same bitmap.
     */
    class BitmapTracker(private val id: String, private val viewHash: Int,
                        val bitmapRef: WeakReference<Bitmap>) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is BitmapTracker) return false

            if (id != other.id) return false
            if (viewHash != other.viewHash) return false
            if (bitmapRef != other.bitmapRef) return false

            return true
        }

        override fun hashCode(): Int {
            var result = id.hashCode()
            result = 31 * result + viewHash
            result = 31 * result + bitmapRef.hashCode()
            return result
        }

        override fun toString(): String {
            return "BitmapTracker(id=$id, viewHash=$viewHash, bitmapRef=$bitmapRef)"
        }

    }

    /**
     * Passes one request's outcome to its optional listener. Each outcome notifies the listener
     * first, then finishRequest frees the slot and starts the next request.
     */
    inner class RequestCallback constructor(
        private val request: ImageLoadRequest, private val large: Boolean
    ) : LoadCallback {

        override fun onError(e: Exception) {
            request.listener?.onError(e)
            finishRequest()
        }

        override fun onCancel() {
            request.listener?.onCancel()
            finishRequest()
        }

        override fun onSuccess() {
            val view = request.target.get()

            if (isLogEnabled) {
                if (view == null) {
                    AppLogger.info(
                        "MainImageLoader",
                        "Bitmap loaded & discarded, large = $large, url = ${request.url}, queueHits=$queueHits, softCacheHits=$softCacheHits"
                    )
                } else {
                    val message = "Bitmap loaded into ${view.tag}${if (large) " (large)" else ""}, ${view.hashCode()}(${view.tag}): $request.url, queueHits=$queueHits, softCacheHits=$softCacheHits"
                    AppLogger.info("MainImageLoader", message)
                }
            }

            // Drops trackers whose bitmap was collected, adds this URL if it is not tracked yet,
            // and sums width × height × 4 bytes to match the ARGB_8888 decoding. Example: two
            // 1000×1000 bitmaps give 8,000,000 bytes, which integer division by 1024 × 1024
            // reports as 7 MB.
            if (isLogEnabled) {
                val imageView = request.target.get()
                if (isLogEnabled && imageView != null && large) {
                    val bitmap = (imageView.drawable as BitmapDrawable).bitmap
                    val url = request.url
                    var found = false
                    var memoryUsage = 0

                    // Clean-up
                    val iterator = largeBitmapMap!!.entries.iterator()
                    while (iterator.hasNext()) {
                        val bitmapTracker = iterator.next()
                        val aBitmap = bitmapTracker.value.bitmapRef.get()
                        if (null == aBitmap) {
                            iterator.remove()
                            continue
                        }

                        if (bitmapTracker.key == url) found = true

                        memoryUsage += aBitmap.width * aBitmap.height * 4
                    }

                    // Track a new one
                    if (!found) {
                        largeBitmapMap!!.put(
                            url, BitmapTracker(
                                view?.tag.toString(),
                                if (view != null) view.hashCode() else 0,
                                WeakReference(bitmap)
                            )
                        )
                        memoryUsage += bitmap.width * bitmap.height * 4
                    }

                    val amount = largeBitmapMap!!.size
                    memoryUsage /= 1024 * 1024

                    AppLogger.debug(
                        "MainImageLoader",
                        "Number of large bitmaps = $amount, size = ${memoryUsage}MB, memoryUsage = ${(Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) / 1024 / 1024}MB url = ${request.url} / $largeBitmapMap"
                    )
                }
            }

            request.listener?.onSuccess()
            finishRequest()
        }

        /**
         * The decrement stops at zero because cancel may already have decremented for the same
         * request, and removing the URL again after cancel removed it has no effect.
         */
        private fun finishRequest() {
            if (runningCount > 0) runningCount--
            executingMap.remove(request.url)
            queueHits++
            processNext()
        }
    }

    // Custom target to handle image loading
    private inner class ImageViewTarget(
        private val imageView: ImageView,
        private val loader: ImageLoader,
        private val callback: RequestCallback
    ) : com.bumptech.glide.request.target.CustomViewTarget<ImageView, Drawable>(imageView) {

        /**
         * Sets the drawable before calling onSuccess because onSuccess's large-bitmap accounting
         * reads the bitmap back from the view.
         */
        override fun onResourceReady(resource: Drawable, transition: com.bumptech.glide.request.transition.Transition<in Drawable>?) {
            // Post to main thread
            loader.mainHandler.post {
                imageView.setImageDrawable(resource)
                callback.onSuccess()
            }
        }

        /**
         * The failure reaches the listener as an IllegalStateException, and finishRequest then
         * starts the next request.
         */
        override fun onLoadFailed(errorDrawable: Drawable?) {
            loader.mainHandler.post {
                callback.onError(IllegalStateException("Image failed to load"))
            }
        }

        /**
         * Nothing happens here, so a clear by Glide reaches no LoadCallback method.
         */
        override fun onResourceCleared(placeholder: Drawable?) {
            // Not needed in this implementation
        }
    }

}
