/*
 * Holds one mutable CustomerBidInfo and a set of listeners. Callers assign bidState and then call
 * notifyListeners, which pushes that value to every registered listener.
 */
package app.bidding2

class BidStateStore() {
    /**
     * LinkedHashSet ignores repeated registrations and notifies listeners in the order they were
     * added.
     */
    private var listeners: MutableSet<BidStateListener> = LinkedHashSet()

    var bidState: CustomerBidInfo = CustomerBidInfo.createEmptyState()
    fun addListener(priorityBidsInterface: BidStateListener) {
        listeners.add(priorityBidsInterface)
    }

    fun removeListener(priorityBidsInterface: BidStateListener) {
        listeners.remove(priorityBidsInterface)
    }

    fun notifyListeners() {
        listeners.forEach { it.onBidStateChanged(bidState) }
    }

}
