package app.auction.enter

import app.auction.entry.CalveLixView

/**
 * Whether a registration for the auction being entered is still pending, and the dialog steps
 * waiting on it.
 */
internal class RegistrationStore {
    private var registrationPending = false
    private val listeners = LinkedHashSet<CalveLixView>()

    fun setRegistrationPending(pending: Boolean) {
        registrationPending = pending
    }

    fun isRegistrationPending() = registrationPending

    fun addListener(listener: CalveLixView?) {
        listener?.let { listeners.add(it) }
    }

    fun removeListener(listener: CalveLixView?) {
        listeners.remove(listener)
    }
}
