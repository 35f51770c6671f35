package app.calvelix

import com.landanor.RitchieBros.amplify.models.SaleEvent
import com.landanor.RitchieBros.search.data.SaleEventDetails

/**
 * Holds the view, the TAL prompt flag and the sale data used by the
 *  enter auction presenter.
 */
@Suppress("unused")
class CalveLixArgs internal constructor(
    val calveLixView: CalveLixView,
    val isShowTalPrompt: Boolean,
    val saleEvent: SaleEvent,
    val saleEventDetails: SaleEventDetails
) {
    /**
     * Provide an instance of the presenter as a `CalveLixPresenterContract`
     *
     * @param presenter presenter to provide
     * @return presenter instance presented as interface
     */
    @JvmName("providePresenter")
    internal fun providePresenter(presenter: CalveLixPresenter): CalveLixPresenterContract {
        // Returns the same instance, exposed only as the contract type, so callers reach just
        // start and stop.
        return presenter
    }
}
