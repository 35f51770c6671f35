/*
 * Shows intro slides in a full-screen dialog. onCreate injects the presenter, and onCreateView
 * inflates the binding and asks the presenter for slides, which calls back into showSlides to fill
 * a horizontal snapping list. The adapter's current position drives the advance button, the
 * swipe-to-dismiss check, the dot indicators and the swap between the primary (advance) and
 * secondary (close) buttons. The window is stretched again on resume and on each configuration
 * change. Tracking callbacks start in onCreate and end in onDestroy.
 */
package app.onboarding

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.Transition
import androidx.transition.TransitionManager
import app.di.ScreenLifecycleCallbacks
import app.di.ScreenTrackingObserver
import app.di.ScreenNameProvider
import app.ui.binding.FrameIncludeBinding
import com.landanor.RitchieBros.R
import com.landanor.RitchieBros.RBApp
import com.landanor.RitchieBros.util.ScreenSizes
import com.landanor.RitchieBros.util.SharedPrefsUtil
import javax.inject.Inject

/**
 *
 * Presents user with intro slides
 */
class OnboardingFragment : DialogFragment(), OnboardingView, ScreenNameProvider {

    /**
     * X coordinate saved on ACTION_DOWN and compared with the ACTION_UP position in handleSwipe.
     */
    private var startX = 0f
    /**
     * Stays null until showSlides runs, and every use tolerates null, so before then isLastSlide
     * is false and no inactive dots are drawn.
     */
    private var adapter: EntryState? = null
    private lateinit var binding: FrameIncludeBinding
    /**
     * Gets onStart from onCreate and onDestroy from onDestroy, so it brackets the fragment's whole
     * life.
     */
    private val lifecycleObserver: ScreenLifecycleCallbacks = ScreenTrackingObserver(this)

    /**
     * Set by the component built in onCreate, and must be injected before onCreateView calls
     * loadSlides.
     */
    @Inject
    lateinit var presenter: OnboardingPresenter

    override fun getScreenName(): String {
        return "onboarding"
    }

    override fun onDestroy() {
        lifecycleObserver.onDestroy()
        super.onDestroy()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Uses the onboarding-themed dialog and gives its window the SlideFromTop animation style
        // for entering and leaving.
        val onboardingDialog = OnboardingDialog(requireActivity())
        onboardingDialog.window?.attributes?.windowAnimations = R.style.SlideFromTop
        return onboardingDialog
    }

    /*
     * Fills the horizontal slide list and keeps navigation and indicators
     * in step with the slide the list snaps to.
     */
    override fun showSlides(slideData: ArrayList<OnboardingItem>) {
        adapter = EntryState(slideData, requireContext())
        val slides = binding.header.recyclerList

        slides.apply {
            setHasFixedSize(true)

            layoutManager = LinearLayoutManager(
                activity, LinearLayoutManager.HORIZONTAL, false
            )

            adapter = this@OnboardingFragment.adapter
        }

        object : androidx.recyclerview.widget.PagerSnapHelper() {
            override fun findTargetSnapPosition(
                layoutManager: RecyclerView.LayoutManager,
                velocityX: Int,
                velocityY: Int
            ): Int {
                // The base helper picks the page to snap to after a fling. With four slides, a
                // snap to index 3 makes isLastSlide true, which swaps in the close button and
                // draws four active dots.
                val helper = super.findTargetSnapPosition(
                    layoutManager,
                    velocityX,
                    velocityY
                )

                // The adapter is told the target before the checks below, so isLastSlide and the
                // inactive-dot loop read the new position.
                adapter?.updatePosition(helper)

                if (helper <= slides.adapter!!.itemCount - 1) {
                    refreshNavigation()
                    showIndicators(helper, requireActivity().layoutInflater)
                }
                return helper
            }
        }.attachToRecyclerView(binding.header.recyclerList)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Builds the injection graph from the application's component, with this fragment as the
        // view, and injects it through onFragmentReady.
        RelayComponent.builder().dependencies((requireActivity().application as RBApp).component)
            .module(OnboardingModule(this))
            .build()
            .onFragmentReady(this)
        lifecycleObserver.onStart()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding must exist before loadSlides, because the presenter calls showSlides
        // straight away and showSlides reads the binding.
        binding = FrameIncludeBinding.inflate(inflater, container, false)
        presenter.loadSlides()
        // Runs after loadSlides so the adapter exists. It draws one active dot for slide 0, then
        // inactive dots for the slides after the adapter's current position.
        showIndicators(0, inflater)

        binding.footer.leftButton.setOnClickListener { close() }
        binding.header.actionButton.setOnClickListener { close() }
        binding.header.secondaryButton.setOnClickListener { close() }
        binding.header.primaryButton.setOnClickListener { advanceSlide() }
        // This footer button does not close the dialog. It hides the footer and reveals the
        // content frame.
        binding.footer.rightButton.setOnClickListener { applyFullscreenStyle() }
        // Watches for a long leftward swipe on the last slide, and the list still receives every
        // touch.
        binding.header.recyclerList.setOnTouchListener { view, event -> handleSwipe(view, event) }

        return binding.root
    }

    /**
     * Returns false while there is no adapter.
     */
    private fun isLastSlide(): Boolean {
        return adapter?.let {
            it.currentPosition() == it.itemCount - 1
        } ?: false
    }

    /**
     * Does nothing on the last slide. Otherwise it advances the stored position first and then
     * scrolls to it, so the scroll target and the stored position agree.
     */
    private fun scrollToNextSlide() {
        if (!isLastSlide()) {
            adapter?.advance()
            adapter?.let {
                binding.header.recyclerList.smoothScrollToPosition(it.currentPosition())
            }
        }
    }

    /**
     * Order matters: the navigation buttons and dots read the position that scrollToNextSlide has
     * just advanced.
     */
    private fun advanceSlide() {
        scrollToNextSlide()
        refreshNavigation()
        showIndicators(adapter?.currentPosition(), requireActivity().layoutInflater)
    }

    override fun onResume() {
        super.onResume()
        // The window is sized again each time the fragment resumes.
        applyFullScreen(this)
    }

    private fun close() {
        dismiss()
    }

    private fun applyFullscreenStyle() {
        // The footer is hidden and the content frame is shown in its place.
        binding.footer.containerLayout.visibility = View.GONE
        binding.header.contentFrame.visibility = View.VISIBLE
        dialog?.window?.apply {
            statusBarColor = requireActivity().getColor(R.color.colorSurface)
            // Assigning replaces all other system UI flags with the light-status-bar flag, which
            // asks for dark status bar icons over the surface colour.
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Keeps the window matched to the screen after rotation or other configuration changes.
        applyFullScreen(this)
    }

    private fun handleSwipe(view: View?, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> startX = event.x
            MotionEvent.ACTION_UP -> {
                val endX = event.x
                // The threshold is a quarter of the screen size's x value, using integer division.
                // For 1080 it is 270, so a swipe from 900 down to 500 covers 400 and dismisses on
                // the last slide. A rightward swipe gives a negative difference and never
                // dismisses.
                val shouldAdvance = startX - endX > ScreenSizes.getScreenSize(activity).x / 4
                if (shouldAdvance && isLastSlide()) dismiss()
            }
        }
        // Hands the event to the list's own onTouchEvent so normal scrolling and snapping still
        // happen. It reports the event as consumed if the view is null.
        return view?.onTouchEvent(event) ?: true
    }

    private fun refreshNavigation() {
        // Only the switch into the last-slide state is animated, using the platform short
        // animation time. Leaving that state swaps the buttons at once.
        if (isLastSlide()) {
            val transition: Transition = androidx.transition.AutoTransition()

            transition.setDuration(
                resources
                    .getInteger(android.R.integer.config_shortAnimTime)
                    .toLong()
            )

            // The list's rows are left out: animating their scroll moves would stop the list's scroll.
            transition.excludeChildren(binding.header.recyclerList, true)
            TransitionManager.beginDelayedTransition(binding.header.containerLayout, transition)

            binding.header.apply {
                secondaryButton.visibility = View.VISIBLE
                primaryButton.visibility = View.GONE
            }
        } else {
            binding.header.apply {
                secondaryButton.visibility = View.GONE
                primaryButton.visibility = View.VISIBLE
            }
        }
    }

    @SuppressLint("InflateParams")
    private fun showIndicators(position: Int?, inflater: LayoutInflater) {
        // The dots are rebuilt from scratch on every call, and a null position leaves the row
        // empty. Active dots cover indices 0 through position, and inactive dots start after the
        // adapter's current position, so the total equals the item count when the two positions
        // match.
        binding.header.headerBinding.apply {
            container.removeAllViews()
            position?.let { current ->
                if (current >= 0) {
                    for (i in 0..current) {
                        val view = inflater.inflate(R.layout.indicator_active, null)
                        container.addView(view)
                    }
                }

                adapter?.let {
                    for (index in it.currentPosition() + 1 until it.itemCount) {
                        val view = inflater.inflate(R.layout.indicator_inactive, null)
                        container.addView(view)
                    }
                }
            }
        }
    }

    /**
     * Plain dialog carrying the onboarding theme.
     */
    class OnboardingDialog(activity: FragmentActivity) :
        Dialog(activity, R.style.App_Theme_Onboarding)

    companion object {

        @JvmField
        val TAG: String = OnboardingFragment::class.java.simpleName

        /**
         *
         * Launches onboarding fragment to display slides with app introduction
         */
        @JvmStatic fun showOnboarding(manager: FragmentManager) {
            // The shown flag is saved as soon as showing is requested, whether or not the user
            // goes through the slides.
            OnboardingFragment().show(manager, TAG)
            SharedPrefsUtil.setOnboardingShown()
        }
    }
}
