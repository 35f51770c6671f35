/*
 * Lets the user enter a bidding amount for a credit card account, shows the deposit the presenter
 * works out from it, and hands the result to the next verification step. onCreate injects
 * dependencies and gets the PaymentManager view model. onCreateView finds the account in the
 * cached user info by the ARG_ACCOUNT_ID argument and puts the apply bar into a loading state.
 * onStart picks the currency, from either a fetched payment configuration or the account itself,
 * and applyAccountAndCurrency then wires the presenter to the views and starts it. The presenter
 * answers through the DepositView methods, and showAmountSummary stores the DepositRequest that
 * the apply bar later sends on as its payload.
 */
package com.landanor.RitchieBros.profile.verify.view.deposit

import analytics3.ApiMethod
import app.auth.UserSessionManager
import auction.bidder.AccountWrapper
import app.di.FeatureFlags
import deposit.DepositPresenterModule
import deposit.DepositPresenter
import deposit.DepositRequest
import deposit.DepositView
import app.network.errors.ExceptionActionLog
import app.viewmodel.operation.SilentResourceCallback
import app.payment.PaymentRepository
import app.userinfo.UserInfoRepository
import app.verify.flow.PaymentManager
import app.verify.flow.VerificationStep
import app.verify.flow.VerifyStateResolver
import app.verify.flow.showStateFragment

import android.os.Bundle
import android.transition.TransitionManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView

import androidx.lifecycle.ViewModelProvider

import butterknife.BindView
import butterknife.ButterKnife

import com.landanor.RitchieBros.R
import com.landanor.RitchieBros.RBApp
import com.landanor.RitchieBros.marketplace.data.MarketPlaceRepository
import com.landanor.RitchieBros.network.ApiException
import com.landanor.RitchieBros.profile.util.CurrencyFormatter
import com.landanor.RitchieBros.profile.util.CurrencyInfo
import com.landanor.RitchieBros.profile.verify.model.PaymentConfiguration
import com.landanor.RitchieBros.profile.verify.view.ApplyBarHelper
import com.landanor.RitchieBros.util.toPriceInfo
import com.landanor.RitchieBros.views.StatusViewHandler
import com.landanor.RitchieBros.views.ViewUtils

import java.math.BigDecimal

import javax.inject.Inject

class CreditCardDepositFragment : BaseDepositActionFragment(), DepositView {

	companion object

	/**
	 * Built through a module that receives this fragment, so the presenter can call back into the
	 * DepositView overrides below.
	 */
	@Inject lateinit var presenter: DepositPresenter
	@Inject lateinit var creditCardRepository: PaymentRepository
	@Inject lateinit var marketPlaceRepository: MarketPlaceRepository
	@Inject lateinit var statusViewHandler: StatusViewHandler
	@Inject lateinit var userInfoRepository: UserInfoRepository
	@Inject lateinit var loginManager: UserSessionManager

	@BindView(R.id.deposit_bidding_view) lateinit var biddingAmountView: CreditCardBiddingAmountView
	@BindView(R.id.deposit_amount_view) lateinit var depositAmountView: CreditCardDepositAmountView
	@BindView(R.id.deposit_apply_bar) lateinit var applyBar: View
	@BindView(R.id.main) lateinit var scrollView: ScrollView

	private lateinit var rootView: View
	/**
	 * Set only by showAmountSummary; the apply bar action passes its toString() as the success
	 * payload.
	 */
	private var depositRequest: DepositRequest? = null
	/**
	 * Set only when the account id matches an account in the cached user info; onStart checks
	 * isInitialized before using it.
	 */
	private lateinit var selectedAccountEx: AccountWrapper
	/**
	 * Created together with selectedAccountEx in onCreateView, so both exist or neither does.
	 */
	private lateinit var applyBarHelper: ApplyBarHelper
	private lateinit var creditCardViewModel: PaymentManager

	override fun getTitleResId() = R.string.deposit_title

	override fun getScreenName(): String =
		"deposit-credit-card-amount"

	val isFloating: Boolean
		get() = true

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Injection must finish before the injected statusViewHandler and repositories are used on
		// the lines that follow.
		DaggerDepositComponent.builder()
				.appComponent((requireContext().applicationContext as RBApp).component)
				.module(DepositPresenterModule(this))
				.build()
				.bindFragment(this)
		statusViewHandler.setIcon(StatusViewHandler.StatusIcon().setIconRes(R.drawable.ic_lock))
		// Scoped to this fragment, so the same PaymentManager comes back while the fragment lives;
		// the repositories are handed to it on every onCreate.
		creditCardViewModel = ViewModelProvider(this).get(PaymentManager::class.java)
		creditCardViewModel.setRepositories(creditCardRepository, marketPlaceRepository)
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		val view = inflater.inflate(R.layout.fragment_credit_card_deposit, container, false) as ViewGroup
		ButterKnife.bind(this, view)
		rootView = view

		val userInfo = userInfoRepository.getCachedUserInfo()
		// Falls back to "0" when the argument is absent; if no account has that id, the fragment
		// gets no account, no apply bar and no currency.
		val accountId = requireArguments().getString("ARG_ACCOUNT_ID", "0")
		val selectedAccount = userInfo?.accounts?.firstOrNull { it.uniqueId == accountId }

		selectedAccount?.let { account ->
			selectedAccountEx = AccountWrapper(account)
			// Scrolls down to the deposit amount first; moves on once it is fully visible.
			applyBarHelper = ApplyBarHelper(view, R.string.review, "risk.deposit.review") {
				// Compares the bottom of the deposit amount view with the bottom of the visible
				// scroll window. With bottom 1500, height 1000 and scrollY 600 the result is -100,
				// so the flow moves on. With scrollY 200 the result is 300, so the view scrolls
				// instead.
				if (depositAmountView.bottom - (scrollView.height + scrollView.scrollY) <= 0)
					owner.showStateFragment(
							selectedAccountEx,
							VerificationStep.DepositOptions,
							VerifyStateResolver.successWithPayload(
									VerificationStep.DepositCreditCard,
									depositRequest.toString()
							)
					)
				else
					scrollView.smoothScrollTo(0, depositAmountView.bottom)
			}
			// Loading stays on until a currency is applied or the configuration fetch fails.
			applyBarHelper.startLoading()
		}
		return view
	}

	override fun onStart() {
		super.onStart()
		// Runs on every start, so coming back to the screen repeats the flag lookup and applies
		// the currency again.
		if (::selectedAccountEx.isInitialized)
			observeNewPaymentsFlag()
	}

	private fun observeNewPaymentsFlag() {
		// With the flag on, the currency comes from the fetched payment configuration; with it
		// off, it comes from the account's own price info.
		FeatureFlags.NativeMobileUseNewPayments.getValue { enabled ->
			if (enabled) {
				val accountId = selectedAccountEx.accountId
				creditCardViewModel.fetchPaymentConfiguration(accountId, enabled,
						object : SilentResourceCallback<PaymentConfiguration>(this, ApiMethod.GetPaymentConfiguration) {
							override fun onSuccess(value: PaymentConfiguration, error: ApiException?) {
								applyAccountAndCurrency(selectedAccountEx, CurrencyFormatter.getCurrencyInfo(value.currency))
							}

							// Stops the loading state but applies no currency; the screen closes
							// only if the session is no longer logged in.
							override fun onError(value: PaymentConfiguration?, exception: ApiException, exceptionActionLog: ExceptionActionLog) {
								applyBarHelper.stopLoading()
								if (!loginManager.isLoggedIn())
									owner.dismiss()
							}
						})
			} else
				applyAccountAndCurrency(selectedAccountEx, selectedAccountEx.toPriceInfo())
		}
	}

	/**
	 * Fee percent and currency are set before presenter.start(), so the presenter already has them
	 * when it starts; the bidding view is also given the presenter.
	 */
	private fun applyAccountAndCurrency(account: AccountWrapper, currency: CurrencyInfo) {
		presenter.setFeePercent(account.depositPercent)
		presenter.setCurrency(currency)
		biddingAmountView.bindAccount(account)
		biddingAmountView.presenter = presenter
		depositAmountView.bindViews()
		applyBarHelper.stopLoading()
		presenter.start()
	}

	override fun showCurrency(currency: CurrencyInfo) {
		// Animates the layout change that the visibility and currency updates below cause.
		TransitionManager.beginDelayedTransition(rootView as ViewGroup)
		ViewUtils.show(biddingAmountView)
		biddingAmountView.currency = currency
	}

	/**
	 * Only the deposit amount is hidden; the bidding amount view stays as it is.
	 */
	override fun showZeroAmountError() {
		TransitionManager.beginDelayedTransition(rootView as ViewGroup)
		ViewUtils.hide(depositAmountView)
	}

	override fun showAmountSummary(biddingAmount: BigDecimal, depositAmountString: String, percent: Long) {
		TransitionManager.beginDelayedTransition(rootView as ViewGroup)
		biddingAmountView.setAmount(biddingAmount)
		ViewUtils.show(depositAmountView)
		depositAmountView.showDepositAmount(depositAmountString)
		// BigDecimal.toLong drops the fraction, so a bidding amount of 1500.75 is stored as 1500;
		// the deposit string is kept exactly as the presenter formatted it.
		depositRequest = DepositRequest(biddingAmount.toLong(), depositAmountString, percent)
	}

	/**
	 * Next stays disabled while the amount is zero, until hideProgress (a good amount) re-enables it.
	 */
	override fun showAmountPreview() {
		applyBarHelper.disableNext()
	}

	override fun hideProgress() {
		applyBarHelper.enableNext()
	}

	override fun onStop() {
		super.onStop()
		// Stops the presenter; it restarts only after the next onStart has applied a currency
		// again.
		presenter.stop()
	}
}
