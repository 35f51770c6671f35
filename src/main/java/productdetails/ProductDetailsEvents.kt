/*
 * Defines the closed set of UI events the product-details screen can emit: one carrying lot and
 * sale details, a details request, adding to and removing from the watch list, and an empty event.
 * Because the class is sealed, a `when` over it can be exhaustive.
 */
package productdetails

import app.state.UiEvent

sealed class ProductDetailsEvents : UiEvent() {
    /**
     * toString labels this event "ProductDetailsWatchableAndLocatableUiEvents", not with the class
     * name.
     */
    data class WatchableAndLocatableEvent(val equipmentId: String?, val salesNo : Int, val lotNo : String, val assetGUID :String) : ProductDetailsEvents() {
        override fun toString(): String {
            return "ProductDetailsWatchableAndLocatableUiEvents(equipmentId=$equipmentId, salesNo=$salesNo, lotNo=$lotNo, assetGUID=$assetGUID)"
        }
    }
    /**
     * Unlike the other two parameters, equipmentId defaults to 0 rather than null.
     */
    data class ProductDetailsRequestEvent(val assetGUID: String? = null, val equipmentId: Int? = 0, val itemNumber : String? = null) :
        ProductDetailsEvents() {
        override fun toString(): String {
            return "ProductDetailsRequestUiEvents(assetGUID=$assetGUID, equipmentId=$equipmentId, itemNumber=$itemNumber" + ")"
        }
    }
    data class AddToWatchListEvent(val assetGUIDs: List<String>) : ProductDetailsEvents() {
        override fun toString(): String {
            return "ProductDetailsAddToWatchListUiEvents(assetGUIDs=$assetGUIDs)"
        }
    }
    data class RemoveFromWatchListEvent(val assetGUIDs: List<String>) : ProductDetailsEvents() {
        override fun toString(): String {
            return "ProductDetailsRemoveFromWatchListUiEvents(assetGUIDs=$assetGUIDs)"
        }
    }
    /**
     * This is not a data class, so it has no generated equals or toString.
     */
    class EmptyEvent() : ProductDetailsEvents()
}
