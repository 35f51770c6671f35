/*
 * Holds static helpers for analytics: it formats values into event-friendly strings, builds
 * length-capped joined lists, logs missing-auction diagnostics, and sends list-mode, taxonomy and
 * screen-view events. Most senders return early under Robolectric, so unit tests never reach the
 * app session or the tag manager.
 */
package analytics3

import android.os.Build
import app.facet.SliderFacet
import app.search2.SearchResultLayout
import com.landanor.RitchieBros.RBApp
import com.landanor.RitchieBros.api.datamodel.AbstractEquipmentItem
import com.landanor.RitchieBros.api.datamodel.SearchResultItem
import com.landanor.RitchieBros.plugins.GoogleTagManagerPlugin
import com.landanor.RitchieBros.util.ErrorReporter
import com.landanor.RitchieBros.util.isNullOrEmpty
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object TrackingUtil {

    /**
     * This is evaluated once, when the object is first used; Robolectric reports the fingerprint
     * "robolectric".
     */
    private val isRobolectric: Boolean = Build.FINGERPRINT == "robolectric"

    @JvmStatic
    fun currentTimeLabel(): String {
        // Uses US day names, a 24-hour clock and the device time zone, for example "Mon 14:05".
        return SimpleDateFormat("EEE HH:mm", Locale.US).format(Date())
    }

    @JvmStatic
    fun isTestEnvironment() = isRobolectric

    @JvmStatic
    fun logMissingAuction(inventory: AbstractEquipmentItem) {
        if (Build.FINGERPRINT == "robolectric") {
            return
        }

        val logMessage = "Item equipment id = %s, name = '%s', lot = %s, sn = %s, saleNo = %s, time = %s"
        // The timestamp is rendered in GMT with milliseconds and a numeric offset, so it reads as
        // +0000 whatever the device zone is.
        val dateFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")
        dateFormat.timeZone = TimeZone.getTimeZone("GMT")
        val nowStr = dateFormat.format(Date())
        // Only SearchResultItem carries a sale number; other items log "N/A".
        var saleNo: String? = "N/A"
        if (inventory is SearchResultItem) {
            saleNo = inventory.saleNo
        }

        val logLine = String.format(logMessage, inventory.equipmentId, inventory.name, inventory.lot, inventory.sn, saleNo, nowStr)
        ErrorReporter.log(logLine)
        // The detail line is logged first, then a synthetic IllegalStateException is reported.
        ErrorReporter.logException(IllegalStateException("Hawk results returned null auction"))
    }

    @JvmStatic
    fun trackListMode(newType: SearchResultLayout) {
        if (isRobolectric) {
            return
        }
        // Null values are not filtered here; the builder writes whatever it is given into the
        // params map.
        RBApp.D.appSession.trackEventBlock("list_mode_change") { params: MutableMap<String, Any?> ->
            params["item_list"] = "search-results"
            params["list_mode"] = newType.gaName
        }
    }

    @JvmStatic
    fun HashMap<String, String>.putIfNotBlank(key: String, value: String?): Boolean {
        var isPut = false
        // Only null and the empty string are rejected, so "  " is stored. The Boolean tells
        // callers whether the key was written.
        if (value != null && value != "") {
            this[key] = value
            isPut = true
        }
        return isPut
    }

    @JvmStatic
    fun displayOrNotSet(value: Any?): String {
        var name = "(not set)"
        when (value) {
            null -> {

            }
            is String -> {
                name = value.trim()
                if (name.isEmpty()) {
                    name = "(not set)"
                }
            }
            else -> {
                name = value.toString()
            }
        }

        return name
    }

    @JvmStatic
    fun trackTaxonomy(industryGroupId: String?, categoryId: String?) {
        if (isRobolectric) {
            return
        }
        RBApp.D.appSession.trackEventBlock("browse_taxonomy") { params: MutableMap<String, Any?> ->
            params["industry_id"] = industryGroupId
            params["category_id"] = categoryId
        }
    }

    @JvmStatic
    fun trackScreenView(screenName: String): GoogleTagManagerPlugin? {
        // When no tag-manager instance exists, nothing is pushed and null is returned.
        val gtm = GoogleTagManagerPlugin.instance
        gtm?.pushEvent("screenView", hashMapOf(Pair("screenName", screenName)))
        return gtm
    }

    @JvmStatic
    fun joinTruncated(strings: List<*>?, maxLength: Int, delim: String, cap: String, converter: (Any) -> String): String {
        var result = "(not set)"
        if (!strings.isNullOrEmpty()) {
            val builder = StringBuilder()
            // Space reserved so that delim plus cap still fit within maxLength.
            val capMaxLength = maxLength - (delim.length + cap.length)
            var needsNoDelim = true
            for (i in strings!!.indices) {
                val value = strings[i]
                if (value != null && (value !is String || value.isNotEmpty())) {
                    val valueStr = converter(value)
                    // This is true for every entry except the final one. Those entries use
                    // capMaxLength, and the final entry may use the full maxLength because no cap
                    // can follow it. Example: with maxLength 10, delim ", ", cap "..." and
                    // ["ab","cd","ef"], the limit is 5. "ab" passes, since 0+2+2=4. "cd" fails,
                    // since 2+2+2=6, so the result is "ab, ...".
                    val isLast = i < strings.size - 1
                    val maxLength = if (isLast) capMaxLength else maxLength
                    if (builder.length + delim.length + valueStr.length > maxLength) {
                        // If even the first kept entry overflows, it is truncated. A non-final
                        // entry is followed by delim and cap, and a final entry stands alone.
                        if (needsNoDelim) { // first element
                            if (isLast) {
                                builder.append(valueStr.substring(0, minOf(capMaxLength, valueStr.length)))
                                builder.append(delim)
                                builder.append(cap)
                            } else {
                                builder.append(valueStr.substring(0, minOf(maxLength, valueStr.length)))
                            }
                        } else {
                            builder.append(delim)
                            builder.append(cap)
                        }
                        break
                    }
                    if (needsNoDelim) {
                        needsNoDelim = false
                    } else {
                        builder.append(delim)
                    }
                    builder.append(valueStr)
                }
            }
            // This happens when every entry was null or empty.
            if (builder.isEmpty()) {
                builder.append("(not set)")
            }
            result = builder.toString()
        }
        return result
    }

    @JvmStatic
    fun SliderFacet.SliderValue.formatPercent(): String {
        // The slider value is rendered through toInt, with no percent sign added.
        return "${getValue().toInt()}"
    }
}
