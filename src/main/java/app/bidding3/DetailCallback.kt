package app.bidding3

import com.landanor.RitchieBros.details.ProductDetailsFragment

/**
 * Callback interface for details fragment operations.
 */
internal interface DetailCallback {
    /**
     * Receives the details fragment once it is ready to be used.
     */
    fun onDetailsReady(detailsFragment: ProductDetailsFragment)
}
