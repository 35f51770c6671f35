/*
 * Groups a user info repository, fragment manager, Android context, screen name and account as
 * read-only properties.
 */
package app.verify.flow

import android.content.Context
import androidx.fragment.app.FragmentManager
import app.userinfo.UserInfoRepository
import auction.bidder.AccountWrapper

class ScreenContext(
    val userInfoRepository: UserInfoRepository,
    val fragmentManager:FragmentManager,
    val context: Context,
    val screenName:String,
    val account:AccountWrapper)
