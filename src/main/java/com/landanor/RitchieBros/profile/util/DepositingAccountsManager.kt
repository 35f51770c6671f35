package com.landanor.RitchieBros.profile.util

import android.content.SharedPreferences
import auction.bidder.BidderAccount
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.landanor.RitchieBros.util.SharedPrefsUtil
import com.landanor.database.UserInfo
import java.util.HashMap
import java.util.concurrent.TimeUnit

/**
 * A manager to keep track of depositing accounts with the following requirements:
 *
 * 1) Check if an user have depositing accounts, which are the accounts that have pending to process deposit
 * 2) Keep the values of bidding availability of the accounts where a deposit is pending
 */
object DepositingAccountsManager {

    private const val DEPOSITING_ACCOUNTS_KEY = "depositing_accounts"

    /**
     * An entry counts as depositing for at most one hour after addAccount.
     */
    private val TIMEOUT_MILLIS: Long = TimeUnit.HOURS.toMillis(1)

    private val depositingAccounts: MutableMap<String, DepositingAccount> = HashMap()

    /**
     * Adds an [account] if not already depositing, so that it waits for deposit
     */
    fun addAccount(account: BidderAccount) {
        // Re-adding an account that is still depositing keeps its first timestamp and balance,
        // so the hour does not restart.
        if (!isAccountDepositing(account)) {
            depositingAccounts[account.uniqueId] = DepositingAccount(account.uniqueId, System.currentTimeMillis(), account.biddingAvailable)
            val editor = SharedPrefsUtil.getEditor()!!
            // The whole map is written again on every change, and apply() does the write
            // asynchronously.
            saveAccounts(editor)
        }
    }

    /**
     * Checks if the [account] is depositing and still valid comparing if the timeout was not exceeded and if the bidding availability has changed
     */
    fun isAccountDepositing(account: BidderAccount): Boolean {
        val depositingAccount = depositingAccounts[account.uniqueId]
        return if (depositingAccount != null) {
            // The bound is inclusive. Added at t=1,000,000 ms, the entry is already expired at
            // exactly t=4,600,000.
            val isExpired = System.currentTimeMillis() >= depositingAccount.timestamp + TIMEOUT_MILLIS
            // Any change in biddingAvailable, up or down, ends the depositing state.
            val hasChanged = account.biddingAvailable != depositingAccount.biddingAvailable

            val depositing = !isExpired && !hasChanged

            // This query has a side effect: a stale entry is removed and the stored JSON is
            // rewritten.
            if (!depositing) {
                // The depositing account is no longer valid, remove from the list
                removeAccount(account)
            }

            depositing
        } else {
            // The account is not registered as depositing
            false
        }
    }

    /**
     * Checks if the [userInfo] has a depositing account. See [isAccountDepositing]
     */
    fun hasDepositingAccount(userInfo: UserInfo?) = userInfo?.accounts?.firstOrNull { isAccountDepositing(it) } != null

    fun clear() {
        // Clears the stored copy as well as memory, so the next loadDepositingAccounts cannot
        // bring entries back.
        SharedPrefsUtil.getEditor()!!.remove(DEPOSITING_ACCOUNTS_KEY).apply()
        depositingAccounts.clear()
    }

    /**
     * Loads the saved depositing accounts from a json in shared prefs
     */
    fun loadDepositingAccounts() {
        // With no saved value the default "{}" parses to an empty map.
        val json = SharedPrefsUtil.getPrefs()!!.getString(DEPOSITING_ACCOUNTS_KEY, "{}")
        val type = object : TypeToken<Map<String?, DepositingAccount?>?>() {}.type
        val accounts = Gson().fromJson<Map<String, DepositingAccount>>(json, type)
        // putAll merges into what is in memory. A stored entry replaces an in-memory one with the
        // same id.
        depositingAccounts.putAll(accounts)
    }

    /**
     * Saves the [depositingAccounts] map in shared prefs
     */
    private fun saveAccounts(editor: SharedPreferences.Editor) {
        val gson = Gson()
        val json = gson.toJson(depositingAccounts)
        editor.putString(DEPOSITING_ACCOUNTS_KEY, json).apply()
    }

    /**
     * Removes the [account] and updates the json saved in sharedpref
     */
    private fun removeAccount(account: BidderAccount) {
        if (depositingAccounts.remove(account.uniqueId) != null) {
            val editor = SharedPrefsUtil.getEditor()!!
            saveAccounts(editor)
        }
    }
}
