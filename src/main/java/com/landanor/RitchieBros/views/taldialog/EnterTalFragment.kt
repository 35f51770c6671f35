/*
 * Dialog fragment that offers entry choices for a sale event: signed-in entry, guest entry, or
 * entry with a PIN. It also shows the sale times and lot range that the presenter supplies through
 * the CalveLixView callbacks. newInstance packs the arguments into a Bundle and shows the dialog,
 * and onCreate parses them back and builds the injection component. onCreateView binds the views
 * and wires debounced clicks that post events to the default bus. Presenter start/stop and
 * EventBus registration follow onStart/onStop, and a sticky DismissModalEvent closes the dialog
 * through DeeplinkRouter.
 */
package com.landanor.RitchieBros.views.taldialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import butterknife.BindView
import butterknife.ButterKnife
import app.auth.UserSessionManager
import app.di.AppScreenObserver
import app.di.ScreenLifecycleCallbacks
import app.di.StringProvider
import app.calvelix.CalveLixArgs
import app.calvelix.CalveLixPresenterContract
import app.calvelix.CalveLixView
import com.landanor.RitchieBros.R
import com.landanor.RitchieBros.RBApp
import com.landanor.RitchieBros.amplify.data.AmplifyRepository
import com.landanor.RitchieBros.amplify.models.SaleEvent
import com.landanor.RitchieBros.event.DismissModalEvent
import com.landanor.RitchieBros.event.CalveLixAsGuestEvent
import com.landanor.RitchieBros.event.CalveLixEvent
import com.landanor.RitchieBros.event.CalveLixWithPinEvent
import com.landanor.RitchieBros.search.data.SaleEventDetails
import com.landanor.RitchieBros.taltss.TalTssBidDataSource
import com.landanor.RitchieBros.util.ClickDebouncer
import com.landanor.RitchieBros.util.DeeplinkRouter
import com.landanor.RitchieBros.views.ViewUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import javax.inject.Inject
import org.greenrobot.eventbus.ThreadMode

class EnterTalFragment : DialogFragment(), CalveLixView {

    @BindView(R.id.close)
    lateinit var close: View

    @BindView(R.id.tal_enter_container)
    lateinit var talEnterContainer: ViewGroup

    @BindView(R.id.tal_enter_text)
    lateinit var talEnterText: TextView

    @BindView(R.id.tal_enter_with_pin)
    lateinit var talEnterWithPin: TextView

    @BindView(R.id.tal_info_container)
    lateinit var talInfoContainer: ViewGroup

    @BindView(R.id.tal_buttons_container)
    lateinit var talButtonsContainer: ViewGroup

    @BindView(R.id.tal_info_0)
    lateinit var talInfo0: TextView

    @BindView(R.id.tal_info_1)
    lateinit var talInfo1: TextView

    @BindView(R.id.tal_cta_divider)
    lateinit var talCTADivider: View

    @BindView(R.id.tal_info_lot_range)
    lateinit var talInfoLotRange: TextView

    @BindView(R.id.progress_bar)
    lateinit var progressBar: ProgressBar

    @BindView(R.id.tal_guest_enter_container)
    lateinit var talGuestEnterContainer: ViewGroup

    /**
     * Both fields are restored from arguments in onCreate, so reading them earlier throws.
     */
    lateinit var saleEvent: SaleEvent
    lateinit var saleEventDetails: SaleEventDetails

    @Inject
    lateinit var enterTalPresenter: CalveLixPresenterContract

    @Inject
    lateinit var loginManager: UserSessionManager

    private val clickDebouncer = ClickDebouncer()

    @Inject
    lateinit var amplifyRepository: AmplifyRepository

    private val screenObserver: ScreenLifecycleCallbacks = AppScreenObserver()

    /**
     * Set in onCreateView from a ViewModelProvider scoped to this fragment, so the same instance
     * survives configuration changes; its repository is assigned again on each view creation.
     */
    lateinit var taltssViewModel:TalTssBidDataSource

    companion object Factory {

        @JvmStatic
        fun newInstance(
            talEnabled: Boolean,
            saleEvent: SaleEvent,
            saleEventDetails: SaleEventDetails,
            enterAsGuest: Boolean,
            fragmentManager: FragmentManager
        ): EnterTalFragment {
            val fragment = EnterTalFragment()
            // The keys written here are read back by onCreate, onLoggedIn, applyGuestVisibility
            // and refreshLoginState, so any rename must be matched in all of them.
            fragment.arguments = Bundle().apply {
                putBoolean("tal_enabled", talEnabled)
                putString("sale_event", saleEvent.toJson())
                putString("sale_event_details", saleEventDetails.toJson2())
                putBoolean("enter_as_guest", enterAsGuest)
            }
            // The style is set before show because DialogFragment applies it when it creates the
            // dialog.
            fragment.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.CustomDialogFragmentTheme)
            // The fragment shows itself, so the caller gets back an instance already committed to
            // the given manager.
            fragment.show(fragmentManager, null)
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val talEnabled = requireArguments().getBoolean("tal_enabled")
        // The !! throws if the fragment was created without newInstance, because these keys would
        // then be absent.
        saleEvent = SaleEvent.parse(requireArguments().getString("sale_event")!!)
        saleEventDetails = SaleEventDetails.fromJson2(requireArguments().getString("sale_event_details")!!)

        val rbApp = requireContext().applicationContext as RBApp
        // Injection needs the parsed sale data, so it runs after parsing; enterTalPresenter,
        // loginManager and amplifyRepository are usable only once inject returns.
        EnterTalComponent.builder()
            .setDependencies(rbApp.component)
            .setModule(CalveLixArgs(this, talEnabled, saleEvent, saleEventDetails))
            .build()
            .inject(this)

        screenObserver.onStart()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.dialog_enter_tal, container) as ViewGroup
        // Binding must come before the click wiring and visibility calls below, since all of them
        // touch the bound views.
        ButterKnife.bind(this, view)
        // Signed-in entry reuses onLoggedIn, which picks the guest or regular event from the
        // arguments.
        clickDebouncer.setClickAction(talEnterContainer) {
            onLoggedIn()
        }
        clickDebouncer.setClickAction(talGuestEnterContainer) {
            showLoading()
            CalveLixAsGuestEvent(true).postToDefault()
        }
        clickDebouncer.setClickAction(talEnterWithPin) {
            // The PIN path closes the dialog, while the guest path keeps it open and shows the
            // spinner.
            dismiss()
            CalveLixWithPinEvent().postToDefault()
        }
        clickDebouncer.setClickAction(close) {
            dismiss()
        }
        applyGuestVisibility()
        refreshLoginState()

        taltssViewModel = ViewModelProvider(this).get(TalTssBidDataSource::class.java)
        // The repository was injected in onCreate, so it is already set by this point.
        taltssViewModel.amplifyRepository = amplifyRepository

        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        screenObserver.onDestroy()
    }

    /**
     * Because the subscription is sticky, a DismissModalEvent posted before registration in
     * onStart still reaches this dialog once it starts.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onDismissModal(event: DismissModalEvent) {
        DeeplinkRouter.dismissModalFragment(this)
    }

    override fun onStart() {
        super.onStart()
        enterTalPresenter.start()
        // Registration is paired with unregister in onStop, so bus events arrive only while the
        // fragment is started.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        enterTalPresenter.stop()
        EventBus.getDefault().unregister(this)
    }

    override fun showDateUnavailable() {
        talInfo0.text = getString(R.string.enter_tal_unavailable_info)
        talInfo0.setTextColor(requireContext().getColor(R.color.coolGrey60))
        ViewUtils.hide(talInfo1)
    }

    /**
     * The error text goes into the lot-range field, and both time lines are hidden.
     */
    override fun showDateError() {
        ViewUtils.show(talInfoLotRange)
        talInfoLotRange.text = getString(R.string.auction_times_unavailable)
        ViewUtils.hide(talInfo0)
        ViewUtils.hide(talInfo1)
    }

    override fun showTalPrompt() {
        ViewUtils.show(talButtonsContainer)
    }

    /**
     * Both providers are resolved against the fragment context at call time.
     */
    override fun showSaleDates(timeInAuctionTimezone: StringProvider, timeInLocalTimezone: StringProvider) {
        talInfo0.text = timeInAuctionTimezone.getString(requireContext())
        talInfo1.text = timeInLocalTimezone.getString(requireContext())
    }

    override fun showLotRangeUnavailable() {
        talInfoLotRange.text = getString(R.string.enter_tal_lot_range_unknown)
        talInfoLotRange.setTextColor(requireContext().getColor(R.color.coolGrey60))
    }

    override fun showLotRange(rangeStart: String, rangeEnd: String) {
        talInfoLotRange.text = getString(R.string.enter_tal_lot_range, rangeStart, rangeEnd)
    }

    /**
     * Example: with enter_as_guest true, this posts CalveLixAsGuestEvent(true) even from the
     * signed-in path; otherwise it posts CalveLixEvent(true). In both cases the spinner replaces
     * the entry containers first.
     */
    override fun onLoggedIn() {
        val enterAsGuest = requireArguments().getBoolean("enter_as_guest")

        showLoading()
        if (enterAsGuest) {
            CalveLixAsGuestEvent(true).postToDefault()
        } else {
            CalveLixEvent(true).postToDefault()
        }
    }


    /**
     * Guest launches hide the signed-in entry and its divider; all other launches show them.
     */
    private fun applyGuestVisibility() {
        if(requireArguments().getBoolean("enter_as_guest")) {
            ViewUtils.hide(talEnterContainer)
            ViewUtils.hide(talCTADivider)
        } else {
            ViewUtils.show(talEnterContainer)
            ViewUtils.show(talCTADivider)
        }
    }

    /**
     * The guest entry appears for lite accounts or guest launches. Example: a non-lite account
     * launched without the guest flag hides it.
     */
    override fun refreshLoginState() {
        val enterAsGuest: Boolean = requireArguments().getBoolean("enter_as_guest")

        if (loginManager.isAccountLite || enterAsGuest) {
            ViewUtils.show(talGuestEnterContainer)
        } else {
            ViewUtils.hide(talGuestEnterContainer)
        }
    }

    /**
     * Called by the guest and signed-in entry paths before they post; applyGuestVisibility and
     * refreshLoginState can make the containers visible again.
     */
    fun showLoading() {
        ViewUtils.show(progressBar)
        ViewUtils.invisible(talEnterContainer)
        ViewUtils.invisible(talGuestEnterContainer)
    }
}
