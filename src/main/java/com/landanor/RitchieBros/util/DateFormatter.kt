package com.landanor.RitchieBros.util

import com.landanor.database.Timestamp
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object DateFormatter {
    private fun appendYearPattern(pattern: String): String {
        return "$pattern, yyyy"
    }

    /**
     * Years are compared in the device's default time zone.
     */
    private fun isDifferentYear(date1: Date?, date2: Date?): Boolean {
        val cal1: Calendar = Calendar.getInstance()
        val cal2: Calendar = Calendar.getInstance()
        cal1.time = date1
        cal2.time = date2
        return cal1.get(Calendar.YEAR) != cal2.get(Calendar.YEAR)
    }

    /**
     * Calendar fields are read in the default time zone, so two instants a minute apart on either
     * side of local midnight are different days.
     */
    fun isSameDay(date1: Date, date2: Date): Boolean {
        val cal1: Calendar = Calendar.getInstance()
        val cal2: Calendar = Calendar.getInstance()
        cal1.time = date1
        cal2.time = date2
        return cal1.get(Calendar.DAY_OF_MONTH) == cal2.get(Calendar.DAY_OF_MONTH)
                && cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH)
                && cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR)
    }

    fun isBeforeToday(startDate: Date): Boolean {
        val calStart: Calendar = Calendar.getInstance()
        calStart.time = startDate

        val calToday: Calendar = Calendar.getInstance()
        calToday.time = Date(System.currentTimeMillis())
        // Truncate to local midnight so any earlier time today still counts as today, not before
        // it.
        calToday[Calendar.HOUR_OF_DAY] = 0
        calToday[Calendar.MINUTE] = 0
        calToday[Calendar.SECOND] = 0
        calToday[Calendar.MILLISECOND] = 0

        return calStart.getTimeInMillis() < calToday.getTimeInMillis()
    }

    /**
     * Formats a date range:
     * - If end date is missing or the same day, show only start date (with year if needed).
     * - If different day, show range: e.g. "Thu, May 8 - Fri, May 9".
     */
    fun formatDateRange(startDate: Long, endTime: Long?): String {
        // startDate and endTime are epoch milliseconds.
        val startDateNew: Date = Date(startDate)
        val endDate: Date?

        var pattern = "EEE, MMM d"

        // If no end date, just format start date
        if (endTime == null || isSameDay(startDateNew, Date(endTime))) {
            // The year is shown only when the start date is outside the current year.
            if (isDifferentYear(Date(), startDateNew)) {
                pattern = appendYearPattern(pattern)
            }
            return SimpleDateFormat(pattern, Locale.getDefault()).format(startDateNew)!!
        }

        val result: String
        // Two different days
        endDate = Date(endTime)
        // The year goes on the end date when the range crosses a year or ends outside the current
        // year.
        if (isDifferentYear(startDateNew, endDate) || isDifferentYear(Date(), endDate)) {
            pattern = appendYearPattern(pattern)
        }

        // The start date is always formatted without a year; only the end date carries it.
        result = (SimpleDateFormat("EEE, MMM d", Locale.getDefault()).format(startDateNew)
                + " - " + SimpleDateFormat(pattern, Locale.getDefault()).format(endDate))

        return result
    }

    /**
     * Formats and returns the day of month:
     * If the end date has passed.
     * If ongoing - will return the current day.
     * Will return the starting day of the month if started in the future.
     */
    fun formatDayOfMonth(timestamp: Timestamp): String {
        val sdf = SimpleDateFormat("d", Locale.getDefault())

        val endTime = timestamp.end
        // A null end means the event never counts as ended.
        if (endTime != null && endTime < System.currentTimeMillis()) {
            return sdf.format(Date(endTime))
        }

        val startTime: Long = timestamp.start
        return if (startTime < System.currentTimeMillis()) {
            // Started and not ended: show today's day of month.
            sdf.format(Date(System.currentTimeMillis()))
        } else sdf.format(Date(startTime))
    }

    /**
     * Formats and returns the month:
     * If the end date has passed.
     * If ongoing - will return the current month.
     * Will return the starting month if started in the future.
     */
    fun formatMonth(timestamp: Timestamp): String {
        // Same choice as formatDayOfMonth, formatted as the abbreviated month.
        val sdf = SimpleDateFormat("MMM", Locale.getDefault())

        val endTime = timestamp.end
        if (endTime != null && endTime < System.currentTimeMillis()) {
            return sdf.format(Date(endTime))
        }

        val startTime = timestamp.start
        return if (startTime < System.currentTimeMillis()) {
            sdf.format(Date(System.currentTimeMillis()))
        } else sdf.format(Date(startTime))
    }
}
