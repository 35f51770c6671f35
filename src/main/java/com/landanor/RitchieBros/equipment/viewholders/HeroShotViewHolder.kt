/*
 * Shows a horizontally paging carousel of hero images, with a fading loading overlay, pagination
 * bullets and an automatic advance every 7 seconds. The first bindHeroShot builds the adapter,
 * layout manager and loading drawable. Later binds only refresh the carousel when the shot list
 * differs. Every bind ends in applyOverlayState, driven by the view model's collapsed flag.
 * setupSlides restores the saved position, redraws the bullets, replaces the snap helper and
 * reschedules the auto-scroll. scrollPosition and pinned live on the view model and are shared by
 * the timer, the snap helper and the bullets; paused lives on the holder.
 */
package com.landanor.RitchieBros.equipment.viewholders

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import butterknife.BindView
import butterknife.ButterKnife
import com.landanor.RitchieBros.R
import com.landanor.RitchieBros.RBApp
import com.landanor.RitchieBros.equipment.adapters.EquipmentGridAdapter
import com.landanor.RitchieBros.equipment.adapters.HeroShotAdapter
import com.landanor.RitchieBros.equipment.adapters.areHeroShotsEqual
import com.landanor.RitchieBros.plugins.GoogleTagManagerPlugin
import com.landanor.RitchieBros.util.ClickDebouncer
import com.landanor.RitchieBros.util.disableRecycling
import com.landanor.RitchieBros.util.releaseReleasableHolders
import com.landanor.RitchieBros.util.restoreReleasableHolders
import com.landanor.RitchieBros.views.ViewTypeFactory
import com.landanor.RitchieBros.views.setGone
import com.landanor.RitchieBros.views.inflate
import com.landanor.RitchieBros.views.show
import equipment.holder.HolderViewModel
import equipment.holder.SimpleViewHolder
import app.di.Pausable
import app.di.Releasable

class HeroShotViewHolder(itemView: View) : SimpleViewHolder(itemView), Releasable, Pausable {

    /**
     * Guards showOverlay and hideOverlay so each transition runs once, and repeated binds with the
     * same collapsed value do nothing.
     */
    private var overlayShown = false
    /**
     * Read by the auto-scroll runnable: while true it keeps reposting every 7 seconds without
     * moving, so advancing resumes once this is cleared.
     */
    private var paused = false
    /**
     * Kept so the previous helper can be detached before a new one attaches on each setupSlides
     * call.
     */
    private var snapHelper: PagerSnapHelper? = null

    // Restarts the loading animation whenever it ends
    private val animationCallback = object : Animatable2Compat.AnimationCallback() {
        override fun onAnimationEnd(drawable: Drawable?) {
            if (drawable != null && drawable is Animatable) {
                // Restarting through a post runs start() after the end callback has returned
                // rather than from inside it.
                Handler(Looper.getMainLooper()).post { drawable.start() }
            }
        }
    }

    @BindView(R.id.iv_slides) lateinit var slides: RecyclerView
    @BindView(R.id.loading_container) lateinit var loadingContainer: RelativeLayout
    @BindView(R.id.pagination_container) lateinit var paginationContainer: LinearLayout
    @BindView(R.id.loading_rb_logo) lateinit var loadingLogo: AppCompatImageView

    init {
        // Must run before anything below touches the lateinit views.
        ButterKnife.bind(this, itemView)

        // Giving the overlay a listener makes it clickable, so taps land on it instead of on the
        // carousel beneath.
        loadingContainer.setOnClickListener { onSlideClick(it) }

        slides.disableRecycling()
    }

    private fun applyOverlayState(shouldShow: Boolean, adapter: HeroShotAdapter) {
        if (shouldShow) {
            showOverlay(adapter)
        } else {
            hideOverlay(adapter)
        }
    }

    /**
     * Starts the looping logo, hides the bullets and fades the overlay to full opacity over the
     * platform's short animation time, making it visible when the fade ends.
     */
    private fun showOverlay(adapter: HeroShotAdapter) {
        if (!overlayShown) {
            overlayShown = true

            // Start animation
            (loadingLogo.drawable as? AnimatedVectorDrawableCompat)?.run {
                registerAnimationCallback(animationCallback)
                start()
            }

            adapter.notifyDataSetChanged()
            paginationContainer.setGone()
            loadingContainer.apply {
                animate()
                    .setDuration(
                        RBApp.instance.resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
                    )
                    .alpha(1f)
                    .setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            loadingContainer.show()
                        }
                    })
            }
        }
    }

    /**
     * Unregistering the callback means the logo stops restarting once its current run ends. The
     * overlay then fades to transparent and is set gone, so it no longer takes layout space or
     * taps.
     */
    private fun hideOverlay(adapter: HeroShotAdapter) {
        if (overlayShown) {
            overlayShown = false

            // Stop animation
            (loadingLogo.drawable as? AnimatedVectorDrawableCompat)?.run {
                unregisterAnimationCallback(animationCallback)
            }

            adapter.notifyDataSetChanged()
            paginationContainer.show()
            adapter.heroShots.firstOrNull()?.slideCount
            loadingContainer.apply {
                animate()
                    .setDuration(
                        RBApp.instance.resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
                    )
                    .alpha(0f)
                    .setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            loadingContainer.setGone()
                        }
                    })
            }
        }
    }

    override fun bind(o: ClickDebouncer, viewTypeFactory: HolderViewModel) {
        bindHeroShot(o as ClickDebouncer, viewTypeFactory as HolderViewModel)
    }

    /**
     * A null adapter marks the first bind for this holder; later binds reuse the existing adapter.
     */
    fun bindHeroShot(metadata: ClickDebouncer, viewModel: HolderViewModel) {
        with(viewModel as EquipmentGridAdapter.HeroShotViewModel) {
            if (slides.adapter == null) {
                loadingLogo.setImageDrawable(AnimatedVectorDrawableCompat.create(context, R.drawable.ic_loading_animated))

                val adapter = HeroShotAdapter(context, viewModel, auctionImageLoader, metadata)
                adapter.updateHeroShots(heroShots)

                slides.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                slides.adapter = adapter
                // Cleared because PagerSnapHelper refuses to attach while a fling listener is
                // already set.
                slides.onFlingListener = null

                setupSlides(this@HeroShotViewHolder)
                applyOverlayState(collapsed, adapter)
            } else {
                val adapter = slides.adapter as HeroShotAdapter

                // For example, if the list shrinks from 3 shots to 2 while showing position 2, the
                // reset to 0 keeps the position valid before setupSlides scrolls there.
                val changed = !adapter.heroShots.areHeroShotsEqual(heroShots)
                if (changed) {
                    if (changed) {
                        scrollPosition = 0
                    }
                    adapter.updateHeroShots(heroShots)
                    adapter.notifyDataSetChanged()
                    setupSlides(this@HeroShotViewHolder)
                }
                // Applied on every bind because collapsed can change while the shots stay the
                // same.
                applyOverlayState(collapsed, adapter)
            }
        }
    }

    /**
     * Sends a swipe analytics event whose label records the move, e.g. "0->2".
     */
    fun trackSwipe(from: Int, to: Int) {
        val data = HashMap<String, Any>()
        data["screenName"] = "equipment"
        data["eventLabel"] = "$from->$to"

        GoogleTagManagerPlugin.instance.pushEventWithDefaults("heroShotSwipe", data)
    }

    companion object {
        // Swallows taps on the loading overlay
        private fun onSlideClick(view: View) { }
        private fun onNoSlides() { }

        /**
         * Clears every pending callback on the model's handler so repeated setupSlides calls don't
         * stack timers. Each tick wraps past the end: with 3 shots at position 2 the step gives 3,
         * which resets to 0. Once the model is pinned or collapsed, or has one shot or fewer, run
         * returns without reposting, and only another setupSlides call restarts the loop.
         */
        private fun EquipmentGridAdapter.HeroShotViewModel.scheduleAutoScroll(holder: HeroShotViewHolder) {
            val autoScroll = object : Runnable {
                override fun run() {
                    // Short-circuit if paused
                    if (holder.paused) {
                        handler.postDelayed(this, 7000L)
                        return
                    }
                    if (!pinned && !collapsed && heroShots.size > 1) {
                        scrollPosition += 1

                        if (scrollPosition > heroShots.size - 1) {
                            scrollPosition = 0
                        }
                        rebuildPagination(holder)
                        holder.slides.smoothScrollToPosition(scrollPosition)
                        handler.postDelayed(this, 7000L)
                    }
                }
            }

            handler.removeCallbacksAndMessages(null)
            if (!pinned && !collapsed && heroShots.size > 1) {
                handler.postDelayed(autoScroll, 7000L)
            }
        }

        /**
         * Replaces the fling target logic so that a user swipe takes over from the auto-scroll.
         */
        private fun EquipmentGridAdapter.HeroShotViewModel.attachSnapHelper(holder: HeroShotViewHolder) {
            holder.snapHelper?.attachToRecyclerView(null)
            holder.snapHelper = object : PagerSnapHelper() {
                override fun findTargetSnapPosition(
                    layoutManager: RecyclerView.LayoutManager, velocityX: Int, velocityY: Int
                ): Int {
                    val snapPosition = super.findTargetSnapPosition(layoutManager, velocityX, velocityY)

                    // If we're swiping, we're controlling not auto-scroll
                    if (!collapsed) {
                        // The next auto-scroll tick sees pinned and stops rescheduling.
                        pinned = true

                        // Called before scrollPosition is updated, so the label pairs the old
                        // position with the new one.
                        holder.trackSwipe(scrollPosition, snapPosition)

                        // Let's just double-check, this is a little finicky
                        scrollPosition = snapPosition
                        // Clamps to the last slide, e.g. a snap to 5 with 3 shots becomes 2.
                        if (scrollPosition > heroShots.size - 1) {
                            scrollPosition = heroShots.size - 1
                        }

                        rebuildPagination(holder)
                    }
                    return snapPosition
                }
            }.also { it.attachToRecyclerView(holder.slides) }
        }

        /**
         * The fling listener is cleared first so attachSnapHelper can attach. scrollToPosition
         * jumps to the restored slide without animating.
         */
        private fun EquipmentGridAdapter.HeroShotViewModel.setupSlides(holder: HeroShotViewHolder) {
            holder.slides.onFlingListener = null
            rebuildPagination(holder)
            holder.slides.scrollToPosition(scrollPosition)

            attachSnapHelper(holder)
            scheduleAutoScroll(holder)

            if (heroShots.isEmpty() || heroShots[0].slideCount == 0) {
                onNoSlides()
            }
        }

        /**
         * Draws a progress-style row: bullets 0 through scrollPosition inclusive are active and
         * the rest inactive. With 4 shots at position 1, that gives two active and two inactive
         * bullets; with one shot or none, no bullets appear.
         */
        private fun EquipmentGridAdapter.HeroShotViewModel.rebuildPagination(holder: HeroShotViewHolder) {
            holder.paginationContainer.removeAllViews()

            // Only show pagination if there are actual items
            if (heroShots.size > 1) {
                // Bullets
                for (i in 0..scrollPosition) {
                    holder.paginationContainer.addView(
                        context.inflate(
                            R.layout.hero_slide_pagination_item_active,
                            holder.paginationContainer
                        )
                    )
                }
                for (i in scrollPosition + 1 until heroShots.size) {
                    holder.paginationContainer.addView(
                        context.inflate(
                            R.layout.hero_slide_pagination_item_inactive,
                            holder.paginationContainer
                        )
                    )
                }
            }
        }
    }

    /**
     * Pauses the auto-scroll and releases the nested slide holders; onHidden reverses both.
     */
    override fun release() {
        paused = true
        slides.releaseReleasableHolders()
    }

    override fun onHidden() {
        slides.restoreReleasableHolders()
        paused = false
    }

    override fun onPause() {
        paused = true
    }

    override fun onResume() {
        paused = false
    }
}
