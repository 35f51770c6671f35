package registration

import com.landanor.database.UserInfo

/**
 * An auction's terms and conditions, whether the user has accepted them, and the user's info.
 */
class TermsAndConditions(val content: String?, val isAccepted: Boolean, val userInfo: UserInfo)
