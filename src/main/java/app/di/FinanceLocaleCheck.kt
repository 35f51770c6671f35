package app.di

import android.content.Context
import java.util.Locale

/**
 * Financing offers are not shown in the languages listed in AppConfig.excludeFinanceLocales.
 */
object FinanceLocaleCheck {
    fun isFinanceAllowed(context: Context?): Boolean {
        val language = context?.resources?.configuration?.locales?.get(0)?.language ?: Locale.getDefault().language
        return AppConfig.excludeFinanceLocales.none { it.trim().equals(language, ignoreCase = true) }
    }
}
