package modal

import com.landanor.RitchieBros.common.dialog.BaseDialogFragment

/**
 * Told when a modal dialog it hosts goes away.
 */
interface AuctionItemListener {
    fun onDialogDismissed(dialog: BaseDialogFragment)
}
