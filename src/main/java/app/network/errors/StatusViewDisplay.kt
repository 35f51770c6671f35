package app.network.errors

import com.landanor.RitchieBros.views.StatusViewHandler

/**
 * showStatus is called when an error is displayed, and hideStatus when the handler is reset.
 */
interface StatusViewDisplay {
    fun showStatus(statusAction: StatusViewHandler.StatusAction)
    fun hideStatus()
}
