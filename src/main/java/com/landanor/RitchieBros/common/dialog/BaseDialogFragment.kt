/*
 * Hosts one child fragment at a time in R.id.content_wrapper, under a toolbar whose navigation
 * icon and title follow the settings in a BidStatusMapper, and sizes its window as either full
 * screen or floating. Children are swapped in only once the dialog is resumed: animated swaps push
 * onto the child back stack, and plain swaps clear it first. Back presses and toolbar clicks both
 * go through popOrDismiss, which offers the close to the CloseGuard listeners, then pops the child
 * back stack or dismisses the dialog. One-shot back-stack listeners then re-apply the toolbar
 * settings from the new top child through childCallback. Between onStart and onStop the fragment
 * is registered on the default EventBus for DismissModalEvent.
 */
package com.landanor.RitchieBros.common.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.push.BaseFragment
import butterknife.BindView
import butterknife.ButterKnife
import com.google.android.material.appbar.AppBarLayout
import com.hannesdorfmann.fragmentargs.FragmentArgs
import com.hannesdorfmann.fragmentargs.annotation.Arg
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs
import com.landanor.RitchieBros.R
import com.landanor.RitchieBros.event.DismissModalEvent
import com.landanor.RitchieBros.util.AppLogger
import com.landanor.RitchieBros.util.DeeplinkRouter
import com.landanor.RitchieBros.util.ScreenSizes
import com.landanor.RitchieBros.util.ToastHelper
import com.landanor.RitchieBros.util.ToastNotificationBuilder
import com.landanor.RitchieBros.views.ViewUtils
import modal.AuctionItemListener
import modal.BidStatusMapper
import modal.DataReceiver
import modal.ResultListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.di.AppScreenObserver
import app.di.ScreenLifecycleCallbacks

@FragmentWithArgs
open class BaseDialogFragment : DialogFragment(), DialogInterface.OnCancelListener, ToastNotificationBuilder.ToastAnchor {
    /**
     * Optional argument, so the frmnt_base default stays unless the arguments bundle carries a
     * value; it is read only in onCreateView, so setLayoutId must run before the view is created.
     */
    @Arg(required = false)
    private var layoutId: Int = R.layout.frmnt_base

    /**
     * Handed to each child in showChild that implements ControllerAware; it must be set before
     * showChild to reach that child.
     */
    var controller: ToastNotificationBuilder? = null

    /**
     * Sets the content description of the toolbar's navigation button.
     * @param cancelContentDescription The description to set
     */
    fun setCancelContentDescription(cancelContentDescription: String) {
        // facetToolBar is lateinit and bound in onCreateView, so calling this earlier throws
        // UninitializedPropertyAccessException.
        facetToolBar.navigationContentDescription = cancelContentDescription
    }

    fun setHost(listener: AuctionItemListener?) {
        host = listener
    }

    fun setLayoutId(layoutId: Int) {
        this.layoutId = layoutId
    }

    fun setBackNavigation(backNavigation: Boolean) {
        this.backNavigation = backNavigation
        // updateToolbar does nothing until the toolbar is bound; onCreateView calls it again, so
        // values set before the view exists still take effect.
        updateToolbar()
    }

    fun setCloseNavigation(closeNavigation: Boolean) {
        this.closeNavigation = closeNavigation
        updateToolbar()
    }

    fun setFloating(floating: Boolean) {
        this.floating = floating
    }

    fun setTitle2(toolbarTitle: String) {
        // The title is stored so that updateToolbar can re-apply it once the toolbar is bound.
        this.title = toolbarTitle

        if (::facetToolBar.isInitialized) {
            facetToolBar.title = toolbarTitle
        }
    }

    interface ControllerAware {
        fun setController(controller: ToastNotificationBuilder)
    }

    /**
     * Runs once per back-stack change: it applies the new top child's presentation through
     * childCallback, then unregisters the given listener. The !! throws if the container is empty
     * after the change.
     */
    private fun bindBackStackListener(listener: FragmentManager.OnBackStackChangedListener) {
        childCallback?.let {
            val fragment = childFragmentManager.findFragmentById(R.id.content_wrapper)!!
            it.invoke(fragment)
        }
        childFragmentManager.removeOnBackStackChangedListener(listener)
    }

    private fun setNavIcon(toolbar: Toolbar, @DrawableRes res: Int) {
        val context = toolbar.context ?: return
        val icon = context.getDrawable(res)!!
        // Tablets get a white icon to contrast with the colored toolbar set in onCreateView;
        // compact dialogs keep the drawable's own color.
        if (context.resources.getBoolean(R.bool.is_tablet) && !compact) {
            DrawableCompat.setTint(
                icon,
                ContextCompat.getColor(
                    context,
                    R.color.white
                )
            )
        }
        toolbar.navigationIcon = icon
    }

    private fun updateToolbar() {
        if (!::facetToolBar.isInitialized) return
        // Back takes precedence when both flags are set; with neither flag the icon is removed,
        // but an earlier click listener stays attached.
        if (backNavigation) {
            setNavIcon(facetToolBar, R.drawable.ic_back)
            facetToolBar.setNavigationOnClickListener { onBackNavClick(it) }
        } else if (closeNavigation) {
            setNavIcon(facetToolBar, R.drawable.ic_close)
            facetToolBar.setNavigationOnClickListener { onCloseNavClick(it) }
        } else {
            facetToolBar.navigationIcon = null
        }
        var title = title
        // A null title becomes the empty_string resource, so the toolbar never keeps a stale
        // title.
        if (title == null) {
            title = getString(R.string.empty_string)
        }
        setTitle2(title)
    }

    private fun onBackNavClick(view: View) {
        val fragment = childFragmentManager.findFragmentById(R.id.content_wrapper)!!
        // Passes canGoBack = true, so the guards receive onForceClose.
        popOrDismiss(true, fragment)
    }

    private fun onCloseNavClick(view: View) {
        val fragment = childFragmentManager.findFragmentById(R.id.content_wrapper)!!
        // Same path as the back icon; both icons call onForceClose on the guards.
        popOrDismiss(true, fragment)
    }

    private fun updateWindowSize() {
        val dialog: Dialog = getDialog() ?: return
        val window: Window? = dialog.window
        if (window != null) {
            val params = window.attributes
            // Floating windows dim what is behind them to half. Full height uses the blame_width
            // dimension for width and 98% of screen height, e.g. a 2000 px screen gives 1960 px.
            // Otherwise 85% of each side, e.g. 1000x2000 gives 850x1700.
            if (floating) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                window.setDimAmount(0.5f)
                if (fullHeight) {
                    val lp = window.attributes
                    lp.width = resources.getDimensionPixelSize(R.dimen.blame_width)
                    lp.height = (ScreenSizes.sizeOf(getActivity()).y * 0.98).toInt()
                    window.attributes = lp
                } else {
                    val width = ScreenSizes.sizeOf(getActivity()).x
                    val height = ScreenSizes.sizeOf(getActivity()).y
                    params.width = (width * 0.85).toInt()
                    params.height = (height * 0.85).toInt()
                }
            } else {
                // A non-floating dialog fills the screen.
                params.width = ViewGroup.LayoutParams.MATCH_PARENT
                params.height = ViewGroup.LayoutParams.MATCH_PARENT
            }
            window.attributes = params
        }
    }

    /**
     * Needs a Context to build the title. Without one, or before the fragment is added, it reposts
     * itself to the main looper and retries, and stops retrying once the fragment is being
     * removed.
     */
    private fun applyTitle(provider: (Context) -> String) {
        val activityContext = context
        if (activityContext == null) {
            if (!isRemoving) {
                Handler(Looper.getMainLooper()).post {
                    applyTitle(provider)
                }
            }
            return
        }
        if (isAdded) {
            setTitle2(provider(activityContext))
            return
        }
        if (!isRemoving) {
            Handler(Looper.getMainLooper()).post {
                applyTitle(provider)
            }
        }
    }

    private fun applyPresentation(settings: BidStatusMapper) {
        setBackNavigation(settings.isBackNavigation)
        setCloseNavigation(settings.isCloseNavigation)
        applyTitle(settings.title)
    }

    /**
     * When resumed, the given settings are not applied; backStackResetListener is registered
     * instead, and popPending is set, so that the next back-stack change applies the new top
     * child's presentation through childCallback. Otherwise the settings are applied at once.
     */
    fun applyOrDeferPresentation(showBackOrDismissButton: BidStatusMapper) {
        if (this.isResumed) {
            childFragmentManager.addOnBackStackChangedListener(backStackResetListener)
            popPending = true
        } else {
            applyPresentation(showBackOrDismissButton)
        }
    }

    fun applyPresentationImmediately(showBackOrDismissButton: BidStatusMapper) {
        applyPresentation(showBackOrDismissButton)
    }

    interface CloseGuard {
        fun onForceClose(child: Fragment): Boolean
        fun onAcceptanceClose(child: Fragment): Boolean
    }

    /**
     * Before onAttach, only the latest child is kept in pendingChild; an earlier pending child is
     * replaced and never shown.
     */
    fun showChild(fragment: BaseFragment, animate: Boolean) {
        controller?.let { controller ->
            (fragment as? ControllerAware)?.setController(controller)
        }
        if (attached) {
            showChildWhenResumed(fragment, animate)
        } else {
            pendingChild = ChildFragmentWrapper(fragment, animate)
        }
    }

    /**
     * Children that do not implement DataReceiver, or an empty container, drop the object
     * silently.
     */
    fun sendDataToChild(`object`: Any) {
        val child = childFragmentManager.findFragmentById(R.id.content_wrapper)
        if (child != null && child is DataReceiver) {
            child.onDataReceived(`object`)
        }
    }

    private fun showChildWhenResumed(fragment: BaseFragment, animate: Boolean) {
        // Posting defers the transaction past the current frame. The observer then waits for
        // ON_RESUME, which LifecycleRegistry also delivers at once when the dialog is already
        // resumed, so no transaction is committed while the dialog is paused.
        val handler = Handler(Looper.getMainLooper())
        handler.post {
            lifecycle.addObserver(object : LifecycleObserver {
                @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
                fun onResume() {
                    // Removing itself first makes the observer fire only once.
                    lifecycle.removeObserver(this)
                    if (fragment.isRemoving) {
                        return
                    }
                    // Animated children are pushed onto the back stack, so back or close returns
                    // to the previous child.
                    if (animate) {
                        childFragmentManager
                            .beginTransaction()
                            .setCustomAnimations(
                                R.anim.enter_right,
                                R.anim.exit_right,
                                R.anim.enter_left,
                                R.anim.exit_left
                            )
                            .addToBackStack(null)
                            .replace(R.id.content_wrapper, fragment)
                            .commit()
                    } else {
                        // Unregistering the reset listener first stops the stack-clearing pops
                        // below from triggering it with an intermediate child.
                        if (popPending) {
                            childFragmentManager.removeOnBackStackChangedListener(backStackResetListener)
                        }
                        // Clearing the stack synchronously makes the new child the root, with no
                        // back-stack entry, so closing it dismisses the dialog.
                        while (childFragmentManager.backStackEntryCount > 0) {
                            childFragmentManager.popBackStackImmediate()
                        }
                        childFragmentManager
                            .beginTransaction()
                            .setCustomAnimations(0, 0)
                            .replace(R.id.content_wrapper, fragment)
                            .commit()

                        if (popPending) {
                            // The presentation of the new root is applied on a later main-looper
                            // turn, after the replace has been committed.
                            handler.post { childCallback?.invoke(fragment) }
                        }
                    }
                }
            })
        }
    }

    /**
     * Holds a child and its animation flag from showChild until onAttach can schedule it.
     */
    inner class ChildFragmentWrapper(val fragment: BaseFragment, val isAnimated: Boolean)

    @BindView(R.id.facetToolBar)
    lateinit var facetToolBar: Toolbar

    @BindView(R.id.toolBarShadow)
    lateinit var toolBarShadow: View

    var resultListener: ResultListener? = null
    /**
     * Never set in this class, so it stays false unless a subclass changes it; when false, tablets
     * get the tinted icon and colored toolbar.
     */
    private var compact: Boolean = false
    private var host: AuctionItemListener? = null
    private var attached: Boolean = false
    private var pendingChild: ChildFragmentWrapper? = null

    private var dismissOnModal: Boolean = true
    private var lightIcons: Boolean = true
    private var backNavigation: Boolean = false
    private var closeNavigation: Boolean = true
    @Arg
    private var floating: Boolean = false
    private var fullHeight: Boolean = false
    private var title: String? = null
    /**
     * Ordered by insertion, so the guards are consulted in the order they were added.
     */
    val listeners: MutableSet<CloseGuard> = LinkedHashSet()
    /**
     * True while a presentation update waits for backStackResetListener.
     */
    private var popPending: Boolean = false

    val tags: MutableSet<String> = HashSet()

    /**
     * Applies the presentation only when the child itself implements BidStatusMapper; other
     * children leave the toolbar unchanged.
     */
    val childCallback: ((Fragment) -> Unit)? = {
        (it as? BidStatusMapper)?.let(::applyPresentation)
    }

    private val lifecycleHelper: ScreenLifecycleCallbacks = AppScreenObserver()

    @Deprecated("Deprecated in Java")
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // Once attached, showChild schedules children directly, and any child queued before
        // attachment is flushed here.
        attached = true
        pendingChild?.let {
            val child = it.fragment
            showChildWhenResumed(child, it.isAnimated)
            pendingChild = null
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Re-sizes the window because the screen dimensions change, for example on rotation.
        updateWindowSize()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Values from the arguments bundle replace the field defaults, so a layoutId or floating
        // value set before this point can be overwritten.
        FragmentArgs.inject(this)
        // Paired with lifecycleHelper.onDestroy in onDestroy.
        lifecycleHelper.onStart()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog: Dialog = object : Dialog(requireActivity(), theme) {
            // The back key does not dismiss directly. It waits for the resumed state, like
            // showChildWhenResumed, then closes the current child through popOrDismiss, and
            // ignores the press if no child exists or the child is already being removed.
            override fun onBackPressed() {
                Handler(Looper.getMainLooper()).post {
                    lifecycle.addObserver(object : LifecycleObserver {
                        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
                        fun onResume() {
                            lifecycle.removeObserver(this)
                            val fragment = childFragmentManager.findFragmentById(R.id.content_wrapper)
                            if (fragment != null && !fragment.isRemoving) {
                                popOrDismiss(true, fragment)
                            }
                        }
                    })
                }
            }
        }
        val params = dialog.getWindow()?.getAttributes()
        if (params != null) {
            // Sets the window animation to the right-to-left dialog style.
            params.windowAnimations = R.style.DialogWindowAnimationRightToLeft
        }
        return dialog
    }

    override fun animateIn(toast: View) {
        // The toast is animated inside the dialog's root view, which this code casts to ViewGroup.
        if (activity != null && view != null) {
            ToastHelper.animateIn(activity!!, toast, view as ViewGroup)
        } else {
            AppLogger.log(javaClass.simpleName, "Null activity, animateIn not executed")
        }
    }

    override fun animateOut(toast: View) {
        if (activity != null && view != null) {
            ToastHelper.animateOut(activity!!, toast, view as ViewGroup)
        } else {
            AppLogger.log(javaClass.simpleName, "Null activity, animateOut not executed")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(layoutId, container, false)
        ButterKnife.bind(this, view)

        // The toolbar is bound only now, so navigation and title settings made earlier are applied
        // here.
        updateToolbar()
        if (resources.getBoolean(R.bool.is_tablet)) {
            val activityContext = requireActivity().baseContext
            val params = facetToolBar.getLayoutParams() as AppBarLayout.LayoutParams
            // Clearing the scroll flags keeps the toolbar from scrolling away on tablets.
            params.scrollFlags = 0
            if (!compact) {
                toolBarShadow.setVisibility(View.VISIBLE)
                facetToolBar.setBackgroundColor(
                    ContextCompat.getColor(
                        activityContext,
                        R.color.action_bar_background
                    )
                )
                facetToolBar.setTitleTextColor(ContextCompat.getColor(activityContext, R.color.white))
            }
        }
        if (lightIcons) {
            ViewUtils.applyLightIcons(facetToolBar)
        } else {
            ViewUtils.applyDarkIcons(facetToolBar)
        }
        return view
    }

    override fun onDestroy() {
        lifecycleHelper.onDestroy()
        super.onDestroy()
        val httpActivity: Activity? = activity
        // Skip the callback to the host if the activity is already destroyed
        if (host != null && httpActivity != null && !httpActivity.isDestroyed()) {
            host!!.onDialogDismissed(this)
        }
    }

    /**
     * Because the subscription is sticky, EventBus delivers the last posted DismissModalEvent as
     * soon as onStart registers this fragment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onDismissModal(dismissModalEvent: DismissModalEvent) {
        // The event is only logged; its contents do not affect the outcome.
        Log.d("IGNORE", "Logging data to curb warnings: $dismissModalEvent")

        // dismissOnModal is never changed in this class, so the router is always called here.
        if (dismissOnModal) {
            DeeplinkRouter.dismissModalFragment(this)
        }
    }

    override fun onResume() {
        // The window size is applied on every resume, as well as on configuration changes.
        updateWindowSize()
        super.onResume()

        // The router is called on every resume, whether or not a DismissModalEvent arrived.
        DeeplinkRouter.dismissModalFragment(this)
    }

    override fun onStart() {
        super.onStart()
        // Registration is paired with unregister in onStop; EventBus throws if the same subscriber
        // registers twice.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    fun setFullHeight(fullHeight: Boolean) {
        this.fullHeight = fullHeight
    }

    /**
     * canGoBack picks onForceClose (true) or onAcceptanceClose (false). A guard that returns true
     * cancels the close. Otherwise the top child entry is popped, and backStackListener updates
     * the toolbar afterwards, or, with an empty stack, the dialog is dismissed.
     */
    fun popOrDismiss(canGoBack: Boolean, fragment: Fragment) {
        if (dispatch(if (canGoBack) CloseGuard::onForceClose else CloseGuard::onAcceptanceClose, fragment)) {
            return
        }

        if (childFragmentManager.backStackEntryCount > 0) {
            childFragmentManager.addOnBackStackChangedListener(backStackListener)
            // popBackStack is asynchronous, which is why the toolbar update waits for the
            // back-stack listener.
            childFragmentManager.popBackStack()
        } else {
            dismiss()
        }
    }

    // Offers the close to every guard; a guard equal to the closing fragment is dropped unless the close was handled
    private fun dispatch(
        function: (CloseGuard, Fragment) -> Boolean,
        fragment: Fragment
    ): Boolean {
        var handled = false
        val iterator = listeners.iterator()
        while (iterator.hasNext()) {
            val listener = iterator.next()
            // Short-circuits: once a guard returns true, later guards are not called. Example:
            // with guards [A, F] closing F, A returning true leaves F uncalled and kept, while
            // both returning false removes F.
            handled = handled || function(listener, fragment)
            if (!handled && listener == fragment) {
                iterator.remove()
            }
        }
        return handled
    }

    /**
     * One-shot listener: bindBackStackListener removes it after its first call.
     */
    private val backStackListener = object : FragmentManager.OnBackStackChangedListener {
        override fun onBackStackChanged() {
            bindBackStackListener(this)
        }
    }

    private val backStackResetListener = object : FragmentManager.OnBackStackChangedListener {
        override fun onBackStackChanged() {
            bindBackStackListener(this)
            // Clears the flag set by applyOrDeferPresentation once the deferred presentation has
            // been applied.
            popPending = false
        }
    }

    companion object {
        @JvmField
        val TAG: String = BaseDialogFragment::class.java.simpleName
    }

}
