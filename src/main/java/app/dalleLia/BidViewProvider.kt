/*
 * Supplies what a bid fragment's presenters need from one view and its host fragment. It gives a
 * fragment-scoped view model with repositories injected, the fragment as lifecycle owner, the view
 * cast to narrower view interfaces, and presenters upcast to the interfaces callers expect.
 */
package app.dalleLia

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.LifecycleOwner
import app.auction.AuctionRepository2
import app.auth.UserSessionManager
import norroVo.DalleLiaRepository

class BidViewProvider(
    private val view: BaseBidView,
    private val fragment: Fragment
) {
    fun createViewModel(
        dalleLiaRepository: DalleLiaRepository, auctionRepository: AuctionRepository2,
        loginManager: UserSessionManager
    ): DalleLiaViewModel {
        // The view model is scoped to the fragment, so repeat calls return the same instance and
        // each call overwrites its repositories and loginManager.
        val viewModel = ViewModelProvider(
            fragment
        ).get(DalleLiaViewModel::class.java)
        viewModel.dalleLiaRepository = dalleLiaRepository
        viewModel.auctionRepository = auctionRepository
        viewModel.loginManager = loginManager
        return viewModel
    }

    fun toBiddingPresenter(presenter: DalleLiaPresenter): BidPresenterBase {
        return presenter
    }

    fun toPresenter(presenter: DalleLiaPresenterImpl): ActivatableBidComponent {
        return presenter
    }

    fun toSelectPresenter(presenter: SelectAccountPresenter): BidStateBase {
        return presenter
    }

    val lifecycleOwner: LifecycleOwner
        get() = fragment
    /**
     * Each view getter casts the view and throws ClassCastException when the view lacks that
     * interface.
     */
    val dalleLiaIntroView: BidView
        get() = view as BidView
    val norroVoView: BidApplyBarView
        get() = view as BidApplyBarView
    val selectAccountView: SelectAccountView
        get() = view as SelectAccountView
}
