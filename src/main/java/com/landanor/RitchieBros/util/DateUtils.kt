package com.landanor.RitchieBros.util

import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * Date parsing, formatting and countdown helpers. Times are epoch milliseconds.
 */
object DateUtils {

    @JvmStatic
    fun getCalendar(): Calendar = Calendar.getInstance()

    @JvmStatic
    fun setEndOfDay(calendar: Calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 23)
        calendar.set(Calendar.MINUTE, 59)
        calendar.set(Calendar.SECOND, 59)
        calendar.set(Calendar.MILLISECOND, 999)
    }

    /**
     * Null for a null or unparsable date. utc reads the text as UTC, otherwise in the device zone.
     */
    @JvmStatic
    fun parseDate(date: String?, pattern: String, utc: Boolean): Date? {
        if (date == null) return null
        val format = SimpleDateFormat(pattern, Locale.US)
        if (utc) format.timeZone = TimeZone.getTimeZone("UTC")
        return try {
            format.parse(date)
        } catch (e: ParseException) {
            null
        }
    }

    /**
     * Calendar days from today to an ISO date ("yyyy-MM-dd..."): 0 today, negative once past. A
     * missing or unparsable date counts as today.
     */
    @JvmStatic
    fun daysUntil(date: String?): Int {
        val parsed = parseDate(date?.take(10), "yyyy-MM-dd", false) ?: return 0
        val today = startOfDay(System.currentTimeMillis())
        return Math.round((startOfDay(parsed.time) - today).toDouble() / TimeUnit.DAYS.toMillis(1)).toInt()
    }

    /**
     * Calendar days from today to the date: 0 today, negative once past.
     */
    @JvmStatic
    fun daysUntil(date: Date): Int =
        Math.round((startOfDay(date.time) - startOfDay(System.currentTimeMillis())).toDouble() / TimeUnit.DAYS.toMillis(1)).toInt()

    /**
     * Milliseconds left until endMillis, never below 0.
     */
    @JvmStatic
    fun getRemainingMillis(endMillis: Long): Long = maxOf(0L, endMillis - System.currentTimeMillis())

    @JvmStatic
    fun toCountdownMillis(endMillis: Long): Long = getRemainingMillis(endMillis)

    @JvmStatic
    fun parseTimestamp(endMillis: Long): Long? = getRemainingMillis(endMillis)

    /**
     * "1:02:03" with hours, else "02:03".
     */
    @JvmStatic
    fun formatCountdown(millis: Long): String {
        val seconds = TimeUnit.MILLISECONDS.toSeconds(maxOf(0L, millis))
        val hours = seconds / 3600
        return if (hours > 0) String.format(Locale.US, "%d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60)
        else String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60)
    }

    @JvmStatic
    fun getClosingTime(millis: Long): String = formatCountdown(millis)

    @JvmStatic
    fun formatRemainingTime(endMillis: Long): String = formatCountdown(getRemainingMillis(endMillis))

    @JvmStatic
    fun formatDate(epochMillis: Long, withTime: Boolean): String {
        val format = if (withTime) DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT)
        else DateFormat.getDateInstance(DateFormat.MEDIUM)
        return format.format(Date(epochMillis))
    }

    @JvmStatic
    fun formatAuctionDate(epochMillis: Long, withTime: Boolean): String = formatDate(epochMillis, withTime)

    @JvmStatic
    fun formatDateRange(startMillis: Long, endMillis: Long): String =
        formatDate(startMillis, false) + " - " + formatDate(endMillis, false)

    @JvmStatic
    fun isSameDay(firstMillis: Long, secondMillis: Long): Boolean = startOfDay(firstMillis) == startOfDay(secondMillis)

    @JvmStatic
    fun formatEpoch(epochMillis: Long): String = formatDate(epochMillis, true)

    @JvmStatic
    fun toEpochValue(epochMillis: Long): Long = epochMillis

    /**
     * The bid time as a key that tells one bid from the next.
     */
    @JvmStatic
    fun toBidKey(epochMillis: Long): String = epochMillis.toString()

    @JvmStatic
    fun toBidKeyLong(epochMillis: Long): Long = epochMillis

    private fun startOfDay(millis: Long): Long = Calendar.getInstance().apply {
        timeInMillis = millis
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }.timeInMillis
}
