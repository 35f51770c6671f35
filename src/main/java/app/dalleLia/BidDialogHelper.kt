/*
 * Builds and drives the bid modal. showStateDialog creates the dialog, waits for the
 * unified-bidding feature flag, picks a child fragment for the current DalleLiaStep and attaches
 * it; updateStateDialog later puts a new child into an existing dialog. Before the dialog shows a
 * child, the child gets its owner set and a Bundle holding the BidContext serialized to JSON.
 * handleStateResult then routes each BidState to BaseBidView callbacks, toasts and error logging.
 * resumeOnError logs the user out when an OAuth client error occurs.
 */
package app.dalleLia

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import app.auth.UserSessionManager
import app.bidhistory.BaseBidFragment
import app.di.FeatureFlags
import modal.AuctionItemListener
import dialogs.RegionFacetDialogBuilder
import modal.BidStatusMapper
import modal.ResultListener
import app.network.errors.ErrorAction
import app.network.errors.ExceptionActionLog
import app.dalleLia.DalleLiaStep.*
import app.push.BaseFragment
import auction.bidder.AccountWrapper
import com.google.gson.Gson
import com.landanor.RitchieBros.R
import com.landanor.RitchieBros.RBApp
import com.landanor.RitchieBros.common.dialog.BaseDialogFragment
import com.landanor.RitchieBros.network.toApiException
import com.landanor.RitchieBros.norrovo.AccountSelectionFragment2
import com.landanor.RitchieBros.norrovo.BidContext
import com.landanor.RitchieBros.norrovo.DalleLiaTermsFragment
import com.landanor.RitchieBros.norrovo.NorroVoFragment
import com.landanor.RitchieBros.taltss.BaseTalTssBidFragment
import com.landanor.RitchieBros.taltss.view.TalTssBidHistoryFragment
import com.landanor.RitchieBros.daltanor.view.DaltaNorBidHistoryFragment
import com.landanor.RitchieBros.util.ToastNotificationBuilder
import io.reactivex.rxjava3.core.Observable

object BidDialogHelper {
    @JvmStatic
    fun showBidDialog(
        fragment: BaseDialogFragment?,
        child: BaseFragment?,
        visible: Boolean,
        state: DalleLiaStep?,
        context: BidContext?,
        isUbTal: Boolean,
        screenName: String?
    ) {
        showFragmentDialog(fragment, child, visible, state, context, isUbTal, screenName)
    }

    fun createFragment(
        state: DalleLiaStep?,
        itemType: BidItemType?,
        isUbTal: Boolean
    ): BaseFragment {
        return createFragmentForState(state, itemType, isUbTal)
    }

    /**
     * Packs the optional screen name and the BidContext as JSON under the key this fragment type
     * reads; a null fragment throws at setArguments.
     */
    private fun bindDaltaNorArgs(
        fragment: BaseBidFragment?,
        state: DalleLiaStep?,
        context: BidContext?,
        screenName: String?
    ) {
        val bundle = Bundle()
        if (screenName != null) {
            bundle.putString("screenName", screenName)
        }
        bundle.putString(
            "BaseDaltaNorBidFragment:CONFIG_TAL_UB_BID_CONTEXT:",
            Gson().toJson(context)
        )
        fragment!!.setArguments(bundle)
    }

    private fun bindTalTssArgs(
        fragment: BaseTalTssBidFragment?,
        state: DalleLiaStep?,
        context: BidContext?,
        screenName: String?
    ) {
        val bundle = Bundle()
        if (screenName != null) {
            bundle.putString("screenName", screenName)
        }
        bundle.putString(
            "BaseTalTssBidFragment:CONFIG_TAL_TSS_BID_CONTEXT:",
            Gson().toJson(context)
        )
        fragment!!.setArguments(bundle)
    }

    /**
     * Like the other binders, but it also stores isUbTal so the priority fragment receives the
     * chosen unified-bidding flag.
     */
    private fun bindPriorityArgs(
        fragment: BaseDalleLiaFragment?,
        state: DalleLiaStep?,
        context: BidContext?,
        screenName: String?,
        isUbTal: Boolean
    ) {
        val bundle = Bundle()
        if (screenName != null) {
            bundle.putString("screenName", screenName)
        }
        bundle.putString(
            "BaseDalleLiaFragment:CONFIG_PRIORITY_BID_CONTEXT:",
            Gson().toJson(context)
        )
        bundle.putBoolean(
            "BaseDalleLiaFragment:IS_UB_TAL:",
            isUbTal
        )
        fragment!!.setArguments(bundle)
    }

    private fun showFragmentDialog(
        fragment: BaseDialogFragment?,
        child: BaseFragment?,
        visible: Boolean,
        state: DalleLiaStep?,
        context: BidContext?,
        isUbTal: Boolean,
        screenName: String?
    ) {
        // Branches are tested in order, so a child matching several types takes the first branch.
        // A child of none of these types is shown without an owner or arguments.
        if (child is BaseDalleLiaFragment) {
            // The owner is set and the arguments are bound before applyOrDeferPresentation. The
            // cast to BidStatusMapper throws if the child does not implement it.
            child.owner = fragment!!
            bindPriorityArgs(child, state, context, screenName, isUbTal)
            fragment!!.applyOrDeferPresentation(child as BidStatusMapper)
        } else if (child is BaseTalTssBidFragment) {
            child.owner = fragment!!
            bindTalTssArgs(child, state, context, screenName)
            fragment!!.applyOrDeferPresentation(child as BidStatusMapper)
        } else if (child is BaseBidFragment) {
            child.owner = fragment!!
            bindDaltaNorArgs(child, state, context, screenName)
            fragment!!.applyOrDeferPresentation(child as BidStatusMapper)
        }
        // A null child fails every type check above and throws here.
        fragment!!.showChild(child!!, visible)
    }

    private fun createFragmentForState(
        state: DalleLiaStep?,
        itemType: BidItemType?,
        isUbTal: Boolean
    ): BaseFragment {
        // Four terms-related steps share DalleLiaTermsFragment. For GetBidIncrementList, a TALItem
        // with isUbTal false gives TalTssBidHistoryFragment and with true gives
        // DaltaNorBidHistoryFragment; any other item type gives NorroVoFragment. Any other step,
        // null included, throws IllegalArgumentException.
        when (state) {
            RegisterAuction, RetrieveTermsAndConditions, TermsAndConditionsAcceptanceRequired, BiddingIntro -> return DalleLiaTermsFragment()
            SelectAccount -> return AccountSelectionFragment2()
            GetBidIncrementList ->
                return if (itemType === BidItemType.TALItem) {
                    if (isUbTal) DaltaNorBidHistoryFragment() else TalTssBidHistoryFragment()
                } else {
                    NorroVoFragment()
                }

            else -> throw IllegalArgumentException("Invalid target state: $state")
        }
    }

    fun <V : Any> resumeOnError(
        source: Observable<V>,
        loginManager: UserSessionManager,
        resumeNext: (Throwable) -> Observable<V>
    ): Observable<V> {
        // Only errors are intercepted. resumeNext builds the fallback first, then an OAuth client
        // error triggers logout before the fallback is emitted.
        return source.onErrorResumeNext { t: Throwable ->
            val next = resumeNext(t)
            if (t.toApiException().isOauthClientError()) {
                loginManager.logout()
            }
            next
        }
    }

    @JvmStatic
    fun showStateDialog(
        step: DalleLiaStep,
        context: BidActionContext,
        mainModel: DalleLiaStep,
        listener: AuctionItemListener?,
        resultListener: ResultListener?
    ): BidActionContext {
        // step picks the child fragment. mainModel is only passed along as the state.
        val dialog: BaseDialogFragment = RegionFacetDialogBuilder(
            context.getContext().resources.getBoolean(R.bool.region_facet_enable_tablet_ui)
        )
            .setLayoutId(R.layout.modal_content_layout_no_margins).build()
        dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.RBDialogNoHighlight)

        // child fragment depends on feature flag value, wait for it to be fetched
        val featureFlag = FeatureFlags.NativeMobileUseTalUnifiedBidding
        // All dialog setup and showing happen inside this callback, so the method can return
        // before the dialog appears. A flag value that is not a Boolean throws at the cast.
        featureFlag.getValue(attributes = context.getBidContext().flagAttributes) { useUnifiedBidding ->
            var child: BaseFragment
            child = createFragment(
                step,
                context.getBidContext().itemType,
                useUnifiedBidding as Boolean
            )
            val toastBuilder =
                ToastNotificationBuilder(context.getContext())
            toastBuilder.attachTo(dialog)
            dialog.controller = (toastBuilder)
            dialog.setFullHeight(true)
            dialog.setHost(listener)
            dialog.resultListener = resultListener
            // The dialog is shown before the child is attached and is tagged with the child's
            // class name. The child is then bound with visible false, mainModel as its state and
            // the context's source as its screen name.
            dialog.show(context.getFragmentManager(), child.javaClass.getSimpleName())
            showBidDialog(
                dialog,
                child,
                false,
                mainModel,
                context.getBidContext(),
                useUnifiedBidding as Boolean,
                context.getSource()
            )
        }
        return context
    }

    fun updateStateDialog(dialog: BaseDialogFragment, mainModel: DalleLiaStep, stateResult: BidState) {
        // child fragment depends on feature flag value, wait for it to be fetched

        val featureFlag = FeatureFlags.NativeMobileUseTalUnifiedBidding
        // A null bidContext throws here. The new child goes into the existing dialog with no
        // screen name in its arguments.
        featureFlag.getValue(attributes = stateResult.bidContext!!.flagAttributes) { useUnifiedBidding ->
            var child: BaseFragment
            child = createFragment(
                stateResult.step,
                stateResult.bidContext!!.itemType,
                useUnifiedBidding as Boolean
            )
            showFragmentDialog(
                dialog,
                child,
                false,
                mainModel,
                stateResult.bidContext!!,
                useUnifiedBidding as Boolean,
                null
            )
        }
    }

    @JvmStatic
    fun handleToastResult(
        view: BaseBidView, result: BidState, exceptionLog: ExceptionActionLog?
    ): Boolean {
        // Only a finished result that asks for ShowToast is shown, and its message must be
        // non-null or the call throws.
        if (!result.isLoading && result.operation === DalleLiaEffect.ShowToast) {
            exceptionLog?.addAction(ErrorAction.ShowToast)
            view.showAccountMessage(result.message!!.getString(view.viewContext), result.severity)
            return true
        }
        return false
    }

    @JvmStatic
    fun handleStateResult(
        view: BaseBidView,
        result: BidState,
        exceptionLog: ExceptionActionLog?,
        loginManager: UserSessionManager,
        handleResult: ((BidState, ExceptionActionLog?) -> Boolean)?
    ) {
        // A handler supplied by the caller runs first and stops all default handling by returning
        // true; a null handler counts as false.
        if (handleResult?.invoke(result, exceptionLog) ?: false) {
            return
        }
        // The toast check runs before the step dispatch, so a toast can come with any step.
        if (handleToastResult(view, result, exceptionLog) && result.exception != null && exceptionLog != null) {
            exceptionLog.addAction(ErrorAction.ShowToast)
        }
        // Flow steps go to the view. Dismiss closes the modal, sends an analytics event and may
        // show a message with an action. RiskAndBidding and Deposit place the bid, and all other
        // steps are ignored.
        when (result.step) {
            SelectAccount, RegisterAuction, RetrieveTermsAndConditions, TermsAndConditionsAcceptanceRequired, BiddingIntro, GetBidIncrementList -> view.onStateResult(
                result.step,
                result
            )

            Dismiss -> {
                if (result.exception != null && exceptionLog != null) {
                    exceptionLog.addAction(ErrorAction.DismissModal)
                }
                view.dismissModal()
                RBApp.analytics.sendReviewEvent("priority_bid_dismiss") {
                    put("screen_name", "priority-bid-place-bid")
                    // daysToGo is sent as null when bidContext or its equipmentItem is absent.
                    put("days_to_go", result.bidContext?.equipmentItem?.daysToGo)
                }
                if (result.operation === DalleLiaEffect.ShowToast) {
                    if (result.exception != null && exceptionLog != null) {
                        exceptionLog.addAction(ErrorAction.ShowToast)
                    }
                    view.showMessageWithAction(
                        result.message!!.getString(view.viewContext),
                        result.severity
                    )
                }
            }

            // Throws when loginManager has no selected account.
            RiskAndBidding, Deposit -> view.placeBid(
                loginManager,
                AccountWrapper(loginManager.selectedAccount!!)
            )

            else -> {}
        }
    }
}
