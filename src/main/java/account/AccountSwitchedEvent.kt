package account

import com.landanor.RitchieBros.event.BaseEvent

/**
 * Posted when the user switches to another bidder account; subscribers re-read the selected account.
 */
open class AccountSwitchedEvent : BaseEvent()
