package app.listeners

/**
 * Opens the sale event a lot belongs to.
 */
interface SaleEventHandler {
    fun openSaleEvent(saleEventGUID: String)
}
