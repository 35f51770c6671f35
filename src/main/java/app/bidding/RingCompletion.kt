/*
 * Holds two ring-screen helpers: one tells whether the bidding buttons fragment has a slider view,
 * and the other flags rings whose sale group is closed.
 */
package app.bidding

import com.landanor.RitchieBros.models.bidding.Incoming.Ring
import com.landanor.RitchieBros.search.data.SaleEventDetails
import com.landanor.RitchieBros.search.data.SaleGroupOperationStatus

fun isSlideViewAvailable(): Boolean {
    // A null controller, fragment or slider view gives false.
    val controller = BiddingRingController.instance
    return controller?.let {
        it.biddingButtonsFragment?.getSliderView() != null
    } ?: false
}

/**
 * Example: if the preferred group falls on day 2 and ring 3's day-2 group is CLOSED_VISIBLE, ring
 * 3 gets ringCompleted set. This function only sets flags to true, and null or empty rings change
 * nothing.
 */
fun markCompletedRings(rings: List<Ring>?, saleEventDetails: SaleEventDetails) {
    rings?.takeIf { it.isNotEmpty() }?.let { ringsList ->
        saleEventDetails.getPreferredOlrSaleGroup()?.let { firstGroup ->
            val groupDay = firstGroup.dayOfSale
            val dayGroups = saleEventDetails.saleGroups.filter {
                it.dayOfSale == groupDay
            }
            ringsList.forEach { ring ->
                val matchingGroup = dayGroups.find { it.ringNumber == ring.ringNumber }
                if (matchingGroup?.operationStatus == SaleGroupOperationStatus.CLOSED_VISIBLE) {
                    ring.ringCompleted = true
                }
            }
        }
    }
}
