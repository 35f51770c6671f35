/*
 * Copies selected values from a user record and an account once, at construction.
 */
package com.landanor.RitchieBros.profile.verify.model

import auction.bidder.AccountWrapper
import com.landanor.database.UserInfo

class CustomerDetails(
    userInfo: UserInfo,
    account: AccountWrapper,
    preferredLanguage: String
) {
    val accountId = account.accountId.toString()
    /**
     * Stays null: its setter is private and nothing in this class assigns it.
     */
    var saleNumber: String? = null
        private set
    val emailAddress: String = userInfo.email
    val firstName = userInfo.firstName
    val lastName = userInfo.lastName
    val preferredLanguage = preferredLanguage
    val preferredCurrency = account.currency
    val addressCode = account.primaryAddress.country
}
