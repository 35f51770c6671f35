/*
 * Base for the enter-auction dialog's steps. Subclasses supply the layout, title, toolbar buttons
 * and how rows are shown. This class inflates and binds the layout and routes the presenter's view
 * calls to those hooks. The presenter is started in onStart and stopped in onStop. The dialog,
 * apply bar and toast helper arrive through setters, and until the apply bar and toast helper are
 * set, calls that use them do nothing.
 */
package entry

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.auction.entry.CalveLixContract
import app.auction.entry.CalveLixView
import app.auction.entry.ToastOwner
import app.listing.ListItem2
import app.push.BaseFragment
import butterknife.ButterKnife
import com.landanor.RitchieBros.common.dialog.BaseDialogFragment
import com.landanor.RitchieBros.profile.verify.view.ApplyBarHelper
import com.landanor.RitchieBros.util.ToastNotificationBuilder
import modal.BidStatusMapper
import javax.inject.Inject

/**
 * A step of the enter-auction dialog: shows its page in the dialog, sets the dialog's toolbar,
 * shows the flow's messages, and hands the user's choices to its presenter, which runs while the
 * step is started.
 */
abstract class EnterAuctionFragment : BaseFragment(), CalveLixView, ToastOwner, BidStatusMapper,
    BaseDialogFragment.ControllerAware {

    /**
     * Filled by injection; since it is lateinit, reading it before that, for example by reaching
     * onStart uninjected, throws.
     */
    @Inject
    lateinit var presenter: CalveLixContract

    private var parentDialog: BaseDialogFragment? = null
    private var applyBar: ApplyBarHelper? = null
    private var toastHelper: ToastNotificationBuilder? = null

    abstract fun showsBackButton(): Boolean

    abstract fun hasCloseButton(): Boolean

    abstract fun layoutResId(): Int

    abstract fun screenName(): String

    abstract fun titleProvider(): (Context) -> String

    abstract fun onModelsChanged(newModels: List<ListItem2>)

    open fun onAccountClicked(accountId: Int) {}

    open fun resetSubmitting() {}

    open fun prepareApplyBar() {}

    fun setParentDialog(dialog: BaseDialogFragment) {
        parentDialog = dialog
    }

    /**
     * Only valid once the step was shown through setParentDialog.
     */
    fun getDialogFragment(): BaseDialogFragment = parentDialog!!

    fun getApplyBar(): ApplyBarHelper? = applyBar

    fun setApplyBar(applyBar: ApplyBarHelper) {
        this.applyBar = applyBar
    }

    /**
     * The accept button waits, disabled, until the presenter answers.
     */
    fun acceptTerms() {
        applyBar?.disableNext()
        applyBar?.startLoading()
    }

    override fun getScreenName(): String = screenName()

    /**
     * The toolbar properties ask the abstract hooks on every access, so a subclass's answer can
     * change over time.
     */
    override val isBackNavigation: Boolean
        get() = showsBackButton()

    override val isCloseNavigation: Boolean
        get() = hasCloseButton()

    override val title: (Context) -> String
        get() = titleProvider()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(layoutResId(), container, false)
        ButterKnife.bind(this, view)
        return view
    }

    override fun onStart() {
        super.onStart()
        // Paired with onStop, which stops the presenter before calling super.onStop, so the
        // presenter runs only between the two.
        presenter.start()
    }

    override fun onStop() {
        presenter.stop()
        super.onStop()
    }

    /**
     * New rows reach the subclass first and prepareApplyBar runs afterwards, so the apply bar is
     * prepared against the updated rows.
     */
    override fun setItems(items: List<ListItem2>) {
        onModelsChanged(items)
        prepareApplyBar()
    }

    /**
     * Ends the loading that acceptTerms started and lets the subclass clear its submitting state.
     */
    override fun hideLoading() {
        applyBar?.stopLoading()
        resetSubmitting()
    }

    /**
     * The position is passed on unchanged as the accountId argument of onAccountClicked.
     */
    override fun selectAccount(position: Int) {
        onAccountClicked(position)
    }

    /**
     * Resolves the string resource and shows it like a plain message, so with no toast helper set
     * nothing appears.
     */
    override fun showMessage(resourceId: Int, type: String) {
        showToastMessage(getString(resourceId), type)
    }

    override fun showToastMessage(message: String, type: String) {
        toastHelper?.show(message, type)
    }

    override fun setController(controller: ToastNotificationBuilder) {
        toastHelper = controller
    }
}
