package registration

import com.landanor.database.UserInfo

/**
 * The signed-in user's info together with whether they accepted the auction's terms.
 */
class UserInfoAndTerms(val userInfo: UserInfo, val isAccepted: Boolean)
