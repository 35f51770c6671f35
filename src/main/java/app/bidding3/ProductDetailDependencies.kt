package app.bidding3

import androidx.lifecycle.LifecycleOwner
import com.landanor.RitchieBros.details.data.SearchFallBackData

/**
 * Bundles the values passed in as read-only properties; presenterFactory and searchFallBackData
 * may be null.
 */
class ProductDetailDependencies(
    val lifecycleOwner: LifecycleOwner,
    val productDetailConfig: AssetDetailInfo,
    val presenterFactory: DetailsPresenter?,
    val searchFallBackData: SearchFallBackData?
) {

    /**
     * Returns the same presenter typed as DetailsView, so ProductDetailPresenter must be a subtype
     * of DetailsView.
     */
    fun bindPresenter(presenter: ProductDetailPresenter): DetailsView {
        return presenter
    }

}
