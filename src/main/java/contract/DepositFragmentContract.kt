package contract

import android.content.Context
import modal.BidStatusMapper

/**
 * A deposit screen shown in the verification dialog: it says whether back and cancel are allowed
 * and resolves its title.
 */
interface DepositFragmentContract : BidStatusMapper {
    fun isBackEnabled(): Boolean

    fun isCancelable(): Boolean

    val titleResolver: (Context) -> String?

    override val isBackNavigation: Boolean
        get() = isBackEnabled()

    override val isCloseNavigation: Boolean
        get() = isCancelable()

    override val title: (Context) -> String
        get() = { context -> titleResolver(context) ?: "" }
}
