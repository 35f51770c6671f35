/*
 * Carries a user's UserInfo and AccountWrapper together as one value.
 */
package app.profile.verify

import auction.bidder.AccountWrapper
import com.landanor.database.UserInfo

class UserAccountBundle(val userInfo: UserInfo, val accountEx: AccountWrapper)
