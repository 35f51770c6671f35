package com.landanor.RitchieBros.util

import android.content.Context
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Formats dates with one pattern in the language the app's resources are shown in.
 */
class DateFormatter2 @JvmOverloads constructor(private val pattern: String = DEFAULT_FORMAT) {
    fun format(context: Context, date: Date): String =
        SimpleDateFormat(pattern, context.resources.configuration.locales[0]).format(date)

    companion object {
        /** Day of the week, month and day, e.g. "Thu, May 8". */
        const val DEFAULT_FORMAT = "EEE, MMM d"

        /** Month, day and year, e.g. "May 8, 2025". */
        const val CONFIG = "MMM d, yyyy"
    }
}
