package app.bidding3

import app.di.AppConfig
import com.landanor.RitchieBros.marketplace.models.BidHistory
import com.landanor.RitchieBros.socketio.SocketConnectionStatus
import com.landanor.RitchieBros.util.CurrencyLocaleResolver
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.core.ObservableEmitter

class ProductDetailPresenter {
    // Fills the listing state once the bid history arrives, then passes the history on and completes.
    private class BidHistoryObserver<T>(
        private val presenter: ProductDetailPresenter,
        private val emitter: ObservableEmitter<BidHistory>
    ) : Consumer<BidHistory> {

        /**
         * Every state field is set before the history is emitted, so subscribers never see the
         * previous listing's state.
         */
        override fun accept(it: BidHistory) {
            presenter.talListingState.listing = presenter.assetDetail?.listing
            presenter.talListingState.localeProvider = CurrencyLocaleResolver(AppConfig.getCurrencyList())
            presenter.talListingState.biddingIncrements = AppConfig.biddingIncrementList.getBidIncrementList("tal")
            presenter.talListingState.socketStatus = SocketConnectionStatus.CONNECTED
            presenter.talListingState.saleDetails = presenter.saleEventDetails
            // A successful load clears the retry counter.
            presenter.retryCount = 0
            // Listing events are subscribed only while bidding is open and the listing is
            // biddable; a null GUID skips the subscription.
            if ((presenter.talListingState.isBidOpen)
                && (presenter.talListingState.isBiddable)
            ) {
                presenter.talListingState.listingGUID?.let { listingGUID ->
                    presenter.subscribeListingEventsStatic(listingGUID)
                }
            }
            presenter.showLoading()
            if (presenter.shouldReload) {
                // Throws if assetDetail is null while shouldReload is set.
                AssetDetailAnalytics.trackBiddingState(
                    presenter.analyticsManager,
                    presenter.assetDetail!!, presenter.talListingState.update(presenter.loginManager, false)
                )
            }
            // Emits exactly one value, then completes.
            emitter.onNext(it)
            emitter.onComplete()
        }
    }
}
