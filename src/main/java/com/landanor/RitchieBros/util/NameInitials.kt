/*
 * Builds up to two uppercase initials from a bidder account's name for display, falling back to
 * "?" when the account or its name is missing.
 */
package com.landanor.RitchieBros.util

import auction.bidder.BidderAccount
import org.apache.commons.lang3.StringUtils
import java.util.Locale

object NameInitials {
    fun BidderAccount?.initialsOf(): String {
        if (this == null) return "?"
        if (StringUtils.isEmpty(name)) return "?"
        val fullName = name

        var initials = "?"
        // The trimmed name is split only at its first space, so "ada byron lovelace" becomes "ada"
        // and "byron lovelace" and gives "AB".
        val splitedName = fullName.trim().split(" ", limit = 2)
        val nameLength = splitedName.size
        when (nameLength) {
            0 -> {}
            1 -> if (splitedName[0].isNotEmpty()) {
                // A single word such as "ada" gives "A", using the default locale's uppercase
                // rules.
                initials = splitedName[0].first().uppercase(Locale.getDefault())
            }

            else -> if (splitedName[0].isNotEmpty()) {
                if (splitedName[1].isNotEmpty()) {
                    // Both first characters are uppercased and joined, so "ada lovelace" gives
                    // "AL"; with two spaces, as in "ada  lovelace", the second piece starts with a
                    // space and the result is "A ".
                    initials = splitedName[0].first().uppercaseChar() + splitedName[1].first()
                        .uppercaseChar().toString()
                } else {
                    initials = splitedName[0].first().uppercase(Locale.getDefault())
                }
            } else if (splitedName[1].isNotEmpty()) {
                initials = splitedName[1].first().uppercase(Locale.getDefault())
            }
        }
        // Trimming removes the trailing space from the two-space case, so "A " is returned as "A".
        return initials.trim()
    }
}
