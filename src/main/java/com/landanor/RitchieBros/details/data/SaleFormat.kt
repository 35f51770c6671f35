/*
 * Turns a raw comma-separated sale-format string into SaleFormat values, and those values into
 * localized display text. getSaleFormat splits the string and hands each piece to parse, which
 * trims it and upper-cases it before matching a code constant. Unknown codes become UN_FAMILIAR,
 * and null or blank input becomes a single UN_SET. toString then joins the string resource for
 * each value with spaces and shows nothing for UN_FAMILIAR or UN_SET.
 */
package com.landanor.RitchieBros.details.data

import android.content.Context
import android.util.Log
import com.landanor.RitchieBros.R
import java.util.ArrayList

enum class SaleFormat {
    BUY_NOW,
    SEALED_BID,
    CALL_FOR_PRICE,
    LIVE_AUCTION,
    MAKE_OFFER,
    ONLINE_AUCTION,
    REQUEST_CLAIM,
    UN_FAMILIAR,
    UN_SET;

    companion object {
        const val B = "B"
        const val SA = "SA"
        const val SBS = "SBS"         // Sealed Bid
        const val SBU = "SBU"
        const val TAL = "TAL"         // ONLINE AUCTION
        const val FA = "FA"           // ONLINE AUCTION
        const val CP = "CP"           // Call For Price
        const val MO = "MO"           // Make Offer
        const val DM = "DM"           // ONLINE AUCTION
        const val LIVE = "LIVE"       // LIVE AUCTION
        const val RAMP = "RAMP"       // LIVE AUCTION
        const val SBSBS = "SBSBS"
        const val C = "C"             // CALL_FOR_PRICE
        const val CR = "CR"           // REQUEST_CLAIM

        /**
         * Trims both ends in one loop: it first advances head past characters at or below space,
         * then moves tail back. For " sbs ", head stops at 1 and tail at 3, giving "SBS" and
         * SEALED_BID. An all-whitespace or empty piece leaves head past tail, so the result is
         * empty and maps to UN_FAMILIAR.
         */
        private fun parse(s: String): SaleFormat {
            var head = 0
            var tail = s.length - 1
            var isContent = false
            while (head <= tail) {
                val value = if (isContent) s[tail] else s[head]
                if (value <= ' ') {
                    if (isContent) tail-- else head++
                } else {
                    if (isContent) break else isContent = true
                }
            }
            // Upper-casing makes the match case-insensitive, so "tal" and "TAL" both map to
            // ONLINE_AUCTION.
            val result = s.subSequence(startIndex = head, endIndex = tail + 1).toString()
                .uppercase()
            return when (result) {
                B -> BUY_NOW
                
                SA,
                SBS, 
                SBU,
                SBSBS -> SEALED_BID
                
                TAL,
                DM,
                FA-> ONLINE_AUCTION
                
                C,
                CP -> CALL_FOR_PRICE
                
                RAMP,
                LIVE -> LIVE_AUCTION
                
                MO -> MAKE_OFFER

                CR -> REQUEST_CLAIM
                
                else -> UN_FAMILIAR
            }
        }

        /**
         * The result holds UN_SET for null or blank input, otherwise one parsed entry per
         * comma-separated code.
         */
        fun getSaleFormat(saleFormat: String?): List<SaleFormat> {
            Log.i("SaleFormat: ", "$saleFormat")
            val formats: MutableList<SaleFormat> = ArrayList()
            // For null input the safe calls make the first test compare null with 0, which is
            // false, so the null check after || catches it; "  " trims to length 0 and also yields
            // [UN_SET].
            if (saleFormat?.trim { it <= ' ' }?.length == 0 || saleFormat == null) {
                formats.add(UN_SET)
                return formats
            } else if (saleFormat.isNotEmpty()) { // each comma-separated code is parsed
                // Pieces are not filtered, so "B,,MO" yields BUY_NOW, UN_FAMILIAR, MAKE_OFFER, and
                // a trailing comma adds one UN_FAMILIAR.
                val saleFormatCodes = saleFormat.split(",")
                for (format  in  saleFormatCodes) {
                    formats.add(parse(format))
                }
                return formats
            } else {
                formats.add(UN_SET)
                return formats
            }
        }

        /**
         * A null list returns an empty string.
         */
        fun toString(context: Context, saleFormat: List<SaleFormat>?): String {
            val string = StringBuilder()
            saleFormat?.forEachIndexed { index, element ->
                string.append(
                    when (element) {
                        SEALED_BID -> context.getString(R.string.sealed_bid)
                        CALL_FOR_PRICE -> context.getString(R.string.call_for_price)
                        LIVE_AUCTION -> context.getString(R.string.live_auction)
                        MAKE_OFFER -> context.getString(R.string.make_offer)
                        ONLINE_AUCTION -> context.getString(R.string.online_auction)
                        REQUEST_CLAIM -> context.getString(R.string.request_claim)
                        BUY_NOW -> context.getString(R.string.saleformat_buy_now)
                        UN_FAMILIAR, UN_SET -> ""
                    }
                )
                // A space follows every element but the last, even one that added no text. For
                // [UN_SET, BUY_NOW] this builds " " plus the buy-now text, and the trim below
                // strips the leading space.
                if (index + 1 < saleFormat.size) {
                    string.append(" ")
                }
            }
            return string.trim().toString()
        }
    }
}
