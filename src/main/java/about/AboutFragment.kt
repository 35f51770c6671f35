/*
 * Shows the about screen as a list and turns taps on its items into e-mail, dialing and web page
 * launches. Injection in onCreate supplies the presenter, and onViewCreated asks it for data. The
 * presenter calls back showAboutList, which installs an adapter that routes clicks here. Between
 * onResume and onPause the fragment listens on the default EventBus, and a sticky
 * NavigateToSectionEvent scrolls the list to the first item of the given model class.
 */
package about

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.NonNull
import androidx.annotation.Nullable
import androidx.recyclerview.widget.LinearLayoutManager
import app.push.BaseFragment
import com.landanor.RitchieBros.R
import com.landanor.RitchieBros.RBApp
import com.landanor.RitchieBros.api.instance
import com.landanor.RitchieBros.event.BaseEvent
import com.landanor.RitchieBros.plugins.RBUtilityPlugin
import com.landanor.RitchieBros.util.setDefaultBrowserPackage
import com.landanor.RitchieBros.util.ScreenSizes
import app.di.AppConfig
import app.ui.binding.FrameListBinding
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.verify.flow.openUrl as openWebPage

class AboutFragment : BaseFragment(), AboutView, AboutViewHolder.OnAboutClickCallback {

    @Inject
    lateinit var presenter: AboutPresenterContract

    @NonNull
    private lateinit var binding: FrameListBinding

    override fun getScreenName(): String = ("information")

    /**
     * Fragment lifecycle
     */

    override fun onCreate(@Nullable savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The component must be built and injected here, before onViewCreated uses presenter; the
        // module passes this fragment as the view, plus a config read from resources.
        BiddingLaunchConfig.builder()
            .appComponent((requireActivity().application as RBApp).component)
            .aboutModule(
                AboutModule(
                    this,
                    AboutConfig(
                        resources.getBoolean(R.bool.tablet_landscape),
                        getString(R.string.my_account_mld_enabled)
                    )
                )
            )
            .build()
            .inject(this)
    }

    override fun onCreateView(
        @NonNull inflater: LayoutInflater,
        @Nullable container: ViewGroup?,
        @Nullable savedInstanceState: Bundle?
    ): View? {
        binding = FrameListBinding.inflate(inflater, container, false)
        binding.list.apply {
            layoutManager = LinearLayoutManager(activity)
        }
        return binding.root
    }

    override fun onViewCreated(@NonNull view: View, @Nullable savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Data is requested only when the list has no adapter yet, so a list that is already
        // filled is not reloaded.
        if (binding.list.adapter == null) {
            presenter.loadAboutData(requireContext())
        }
    }

    override fun onResume() {
        super.onResume()
        updatePadding()

        EventBus.getDefault().apply {
            register(this@AboutFragment)
            // The handler is not marked sticky, so a pending sticky event is fetched and handled
            // by hand right after registering.
            getStickyEvent(NavigateToSectionEvent::class.java)?.let { onNavigateToSectionEvent(it) }
        }
    }

    override fun onPause() {
        // This pairs with the register call in onResume, so each resume registers exactly once.
        EventBus.getDefault().unregister(this)
        super.onPause()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updatePadding()
    }

    private fun updatePadding() {
        if (resources.getBoolean(R.bool.tablet_landscape)) {
            val width = ScreenSizes.size(activity).x
            val maxWidth = dpToPx(567)
            // Applies only on tablet landscape and centres the list with equal side padding: a
            // screen 1600 px wide at density 2 gives maxWidth 1134 and an inset of 233 px on each
            // side.
            val inset = (width - maxWidth) / 2
            binding.list.setPadding(inset, 0, inset, 0)
        }
    }

    /**
     * State change events
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNavigateToSectionEvent(event: NavigateToSectionEvent) {
        // Removing the sticky event first means it is applied once and not again on the next
        // onResume.
        EventBus.getDefault().removeStickyEvent(NavigateToSectionEvent::class.java)
        binding.list.scrollToDataModel(event.targetModel)
    }

    /**
     * Callbacks for the view holder
     */

    override fun onContactClick(contactType: Int, @NonNull contactData: String) {
        // Any other type, such as AboutContactView's default of -1, is ignored.
        when (contactType) {
            // e-mail address
            0 -> launchEmail(contactData)
            // phone number
            1 -> dialPhone(contactData)
        }
    }

    @Suppress("SameParameterValue")
    private fun launchEmail(@NonNull toEmailAddress: String) {
        // Any exception raised while starting the e-mail activity is swallowed, not only a missing
        // app.
        try {
            activity?.let {
                it.startActivity(
                    RBUtilityPlugin.createEmailIntent(it, toEmailAddress)
                )
            }
        } catch (e: Exception) {
            // Failures to open an e-mail app are ignored
        }
    }

    private fun dialPhone(@NonNull toNumber: String) {
        try {
            // Only ActivityNotFoundException is caught; ACTION_DIAL opens the dialer with the
            // number filled in and does not place the call.
            activity?.startActivity(
                Intent(
                    Intent.ACTION_DIAL,
                    Uri.parse("tel:$toNumber")
                )
            )
        } catch (e: ActivityNotFoundException) {
            // Devices without a dialer app ignore the tap
        }
    }

    @Suppress("SameParameterValue")
    private fun openUrl(@NonNull url: String) {
        activity?.let {
            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse(url)
            )
            val setDefaultBrowserPackage = intent
                .setDefaultBrowserPackage(
                    requireContext(),
                    url
                )
            // The page opens only when setDefaultBrowserPackage returns true; otherwise the tap
            // has no effect.
            if (setDefaultBrowserPackage) {
                it.startActivity(intent)
            }
        }
    }

    @SuppressLint("VisibleForTests")
    override fun showAboutList(
        @NonNull config: AboutConfig,
        @NonNull listOfAboutDataModel: List<AboutDataModel>
    ) {
        binding.list.apply {
            // Each call replaces any earlier adapter, and this fragment receives the item click
            // callbacks.
            adapter = AboutAdapter(
                activity,
                config,
                listOfAboutDataModel,
                this@AboutFragment
            )
            (adapter as AboutAdapter).notifyDataSetChanged()
        }
    }

    override fun onNonCardClick(aboutNonCardType: AboutNonCardType, title: String) {
        val urlProvider = instance
        val currentActivity = activity
        // The page opens only while instance is non-null and the fragment is attached to an
        // activity.
        if (urlProvider != null && currentActivity != null) {
            openWebPage(currentActivity, aboutNonCardType.URL)
        }
    }

    override fun onCardClick(buttonType: ButtonType) {
        if (instance == null) {
            return
        }
        // Each button maps to one AppConfig key, and the URL built from that key goes through
        // openUrl and its browser check.
        val urlKey = when (buttonType) {
            ButtonType.BUY -> AppConfig.keyBuying
            ButtonType.SELL -> AppConfig.keySelling
            ButtonType.FINANCE -> AppConfig.keyFinancing
        }
        val url = AppConfig.getPathUrl(urlKey)
        openUrl(url)
    }

    companion object {

        @JvmStatic
        fun newInstance(): AboutFragment = AboutFragment()

    }

    /**
     * Carries the model class to scroll to; an item matches only when its runtime class is exactly
     * this class.
     */
    class NavigateToSectionEvent(val targetModel: Class<out AboutDataModel>) : BaseEvent()
}
