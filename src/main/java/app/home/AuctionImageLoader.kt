package app.home

import analytics3.ApiMethod
import androidx.lifecycle.LifecycleOwner
import app.search.SearchViewModel
import app.search2.defaultPlaceholder
import app.viewmodel.operation.SilentResourceCallback
import com.landanor.RitchieBros.network.ApiException
import com.landanor.RitchieBros.views.FixedRatioRoundedImageView
import placeholder.PlaceholderProvider

/**
 * Looks up an auction's picture through the view model and shows it in an image view, while the
 * owner is alive.
 */
class AuctionImageLoader(private val lifecycleOwner: LifecycleOwner, private val viewModel: SearchViewModel) {

    fun load(auctionId: String, imageView: FixedRatioRoundedImageView) {
        viewModel.getAuctionImage(auctionId, object : SilentResourceCallback<String>(lifecycleOwner, ApiMethod.GetAuctionImage) {
            override fun onSuccess(value: String, exception: ApiException?) {
                imageView.setImageUrl(value, options)
            }
        })
    }

    companion object {
        /** Placeholder of auction pictures. */
        @JvmField
        val options: PlaceholderProvider = defaultPlaceholder()
    }
}
