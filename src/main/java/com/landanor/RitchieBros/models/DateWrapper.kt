/*
 * Parses a raw date string once, at construction, into a Calendar. It tries an epoch-millisecond
 * number first, then three ISO patterns in a fixed order, and the first one that succeeds wins. If
 * none succeeds, the failure is reported, labelled with the class and property names, and the
 * wrapper stays empty. formatDate and getDate then read that Calendar, optionally shifting a clone
 * to end of day, and return null when nothing was parsed.
 */
package com.landanor.RitchieBros.models

import com.landanor.RitchieBros.util.DateUtils
import com.landanor.RitchieBros.util.ErrorReporter
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * className and propertyName are used only to label the error report.
 */
class DateWrapper (private val className: String,
    private val propertyName: String, private val propertyValue: String?) {

    companion object {
        const val DATE_WITH_OUT_MILLISECONDS_UTC: String = "yyyy-MM-dd'T'HH:mm:ss'Z'"
        const val DATE_WITH_MILLISECONDS_UTC: String = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
        const val DATE_WITH_MILLISECONDS_TIMEZONE: String = "yyyy-MM-dd'T'HH:mm:ss.SSSZ"
    }

    /**
     * Stays null for null or unparseable input, which makes both accessors return null.
     */
    private var calendar: Calendar? = null

    init {
        parseRawDate()
    }

    private fun parseRawDate() {
        if (propertyValue != null) {
            var calendar: Calendar? = null
            var isParsed = false

            // Timestamp
            try {
                // A numeric string is taken as epoch milliseconds, so "0" becomes the epoch start.
                // Any other text throws here and falls through to the patterns.
                val timestamp = propertyValue.toLong()
                calendar = Calendar.getInstance()
                calendar.timeInMillis = timestamp
                isParsed = true
            } catch (ex: Exception) {
            }

            // ISO with milliseconds UTC
            if (!isParsed) {
                try {
                    val dateFormat =
                        SimpleDateFormat(DATE_WITH_MILLISECONDS_UTC, Locale.getDefault())
                    // The quoted 'Z' is only a literal and is not read as a zone, so UTC must be
                    // set explicitly for the instant to come out right.
                    dateFormat.timeZone = TimeZone.getTimeZone("UTC")
                    val date: Date? = dateFormat.parse(propertyValue)
                    if (date != null) {
                        calendar = Calendar.getInstance()
                        calendar.time = date
                        isParsed = true
                    }
                } catch (ex: Exception) {
                }
            }

            // ISO without milliseconds UTC
            if (!isParsed) {
                try {
                    val dateFormat =
                        SimpleDateFormat(DATE_WITH_OUT_MILLISECONDS_UTC, Locale.getDefault())
                    dateFormat.timeZone = TimeZone.getTimeZone("UTC")
                    val date: Date? = dateFormat.parse(propertyValue)
                    if (date != null) {
                        calendar = Calendar.getInstance()
                        calendar.time = date
                        isParsed = true
                    }
                } catch (ex: Exception) {
                }
            }

            // ISO with milliseconds Timezone
            if (!isParsed) {
                try {
                    val dateFormat =
                        SimpleDateFormat(DATE_WITH_MILLISECONDS_TIMEZONE, Locale.getDefault())
                    // With an unquoted Z, the offset in the string, such as +0200, decides the
                    // instant. The UTC setting does not change the result.
                    dateFormat.timeZone = TimeZone.getTimeZone("UTC")
                    val date: Date? = dateFormat.parse(propertyValue)
                    if (date != null) {
                        calendar = Calendar.getInstance()
                        calendar.time = date
                        isParsed = true
                    }
                } catch (ex: Exception) {
                }
            }

            // The field is written only on success, so a failed parse leaves it null.
            if (isParsed) {
                this.calendar = calendar
            } else {
                ErrorReporter.report(Exception("$className | $propertyName | Unsupported date format: $propertyValue"))
            }
        }
    }

    /**
     * Formats in the default zone and locale, because this formatter's zone is never set. With
     * endDate, a clone is moved by DateUtils.setEndOfDay, so the stored Calendar stays unchanged.
     * Any exception yields null.
     */
    fun formatDate(format: String, endDate: Boolean = false) : String? {
        try {
            if (calendar != null) {
                val dateFormat = SimpleDateFormat(format, Locale.getDefault())
                return if (endDate) {
                    val bidEndDateCalendar = calendar!!.clone() as Calendar
                    DateUtils.setEndOfDay(bidEndDateCalendar)
                    dateFormat.format(bidEndDateCalendar.timeInMillis)
                } else {
                    dateFormat.format(calendar!!.timeInMillis)
                }
            }
        } catch (ex: Exception) {
        }
        return null
    }

    /**
     * Uses the same end-of-day cloning as formatDate but returns a Date. Returns null when nothing
     * was parsed or an exception occurs.
     */
    fun getDate(endDate: Boolean = false) : Date? {
        try {
            if (calendar != null) {
                return if (endDate) {
                    val bidEndDateCalendar = calendar!!.clone() as Calendar
                    DateUtils.setEndOfDay(bidEndDateCalendar)
                    bidEndDateCalendar.time
                } else {
                    calendar!!.time
                }
            }
        } catch (ex: Exception) {
        }
        return null
    }

}
