/*
 * Snapshot of an account waiting for a deposit: its id, when it was recorded, and its bidding
 * availability at that time. DepositingAccountsManager keeps these snapshots and saves them as
 * JSON.
 */
package com.landanor.RitchieBros.profile.util

import com.google.gson.Gson
import com.landanor.RitchieBros.profile.verify.model.JsonModel

/**
 *  A class representing depositing Account
 *  [accountId] unique identifier for account
 */
internal class DepositingAccount(private val accountId: String, val timestamp: Long, val biddingAvailable: Long) : JsonModel {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DepositingAccount) return false

        // Compares all three fields, so a snapshot with a new timestamp or balance is not equal,
        // and hashCode mixes the same fields.
        return accountId == other.accountId
                && this.timestamp == other.timestamp
                && this.biddingAvailable == other.biddingAvailable
    }

    override fun hashCode() = (accountId.hashCode() * 31 + timestamp.hashCode()) * 31 + biddingAvailable.hashCode()

    override fun toString(): String {
        return Gson().toJson(this)
    }
}
