package com.landanor.RitchieBros.profile.util

import com.landanor.RitchieBros.util.CurrencyUtil.CurrencyCode
import com.landanor.RitchieBros.util.isNullOrBlank
import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

object CurrencyFormatter {

    /**
     * Helper method to create a NumberFormat for the "currency" format without the symbol.
     * The default number of decimal places we want to allow is 0.
     *
     * @param removeNegativeSign A boolean value that determines if we should remove the negative symbol(-)
     * @return A number formatter with the required formats
     */
    @JvmStatic
    fun getCurrencyFormat(removeNegativeSign: Boolean = false): NumberFormat {
        // Uses the default locale. Blanking the symbol can leave locale spacing around the number,
        // which is why callers trim().
        val numberFormat = NumberFormat.getCurrencyInstance() as DecimalFormat
        val decimalFormatSymbols = numberFormat.decimalFormatSymbols
        decimalFormatSymbols.currencySymbol = ""

        numberFormat.decimalFormatSymbols = decimalFormatSymbols
        // DecimalFormat rounds HALF_EVEN by default: 2.5 formats as "2" and 3.5 as "4".
        numberFormat.maximumFractionDigits = 0

        if (removeNegativeSign) {
            // Both prefix and suffix are cleared because a locale may put the negative marker on
            // either side. Callers then add their own parentheses.
            numberFormat.negativePrefix = ""
            numberFormat.negativeSuffix = ""
        }
        return numberFormat
    }

    @JvmStatic
    fun getCurrencyFormatForLocale(removeNegativeSign: Boolean = false, currencyLocale: Locale): NumberFormat {
        // Same as getCurrencyFormat, but uses currencyLocale instead of the default locale.
        val numberFormat = NumberFormat.getCurrencyInstance(currencyLocale) as DecimalFormat
        val decimalFormatSymbols = numberFormat.decimalFormatSymbols
        decimalFormatSymbols.currencySymbol = ""
        numberFormat.decimalFormatSymbols = decimalFormatSymbols
        numberFormat.maximumFractionDigits = 0
        if (removeNegativeSign) {
            numberFormat.negativePrefix = ""
            numberFormat.negativeSuffix = ""
        }
        return numberFormat
    }

    /**
     * Helper method to get the default NumberFormat for numbers.
     *
     * @return A number format with the required formats
     */
    @JvmStatic
    val numberFormat: NumberFormat
        get() = NumberFormat.getNumberInstance()

    /**
     * Helper method to create a NumberFormat (for the "currency" format) with two to three decimal places.
     *
     * @return A number format with the required formats
     */
    @JvmStatic
    val preciseFormat: NumberFormat
        get() {
            // A new formatter is built on every access, so no instance is shared. In en-US, 1234.5
            // gives "1,234.50" and 1.23456 gives "1.235".
            val preciseFormat = getCurrencyFormat()
            preciseFormat.minimumFractionDigits = 2
            preciseFormat.maximumFractionDigits = 3
            return preciseFormat
        }

    /**
     * Format a Double bid/amount as a currency with the default number of decimal digits,
     * given [currencyCode] as the 4217 ISO currency code.
     *
     * @param amount  The amount to be formatted
     * @param currencyCode - 4217 ISO currency code
     * @return The formatted amount
     */
    @JvmStatic
    fun formatCurrency(
        amount: Double,
        currencyCode: String?
    ): String {
        val currencySymbol = getCurrencySymbol(currencyCode)
        val currencyCodeValue = currencyCode ?: ""
        // The sign is dropped here and shown again as parentheses by joinAmountParts. For -1234.0
        // and "USD" in en-US the result is "($1,234) USD".
        val formattedAmount = getCurrencyFormat(removeNegativeSign = true).format(amount).trim()
        return joinAmountParts(currencySymbol, currencyCodeValue, amount, formattedAmount)
    }

    private fun joinAmountParts(
        currencySymbol: String,
        currencyCodeValue: String,
        amount: Double,
        formattedAmount: String
    ): String {
        return when {
            // The check uses the raw amount, so -0.4 rounds to "0" but is still shown as "($0)".
            amount < 0 -> {
                "(" + currencySymbol + formattedAmount + ") " + currencyCodeValue
            }

            else -> {
                currencySymbol + formattedAmount + " " + currencyCodeValue
            }
        }
    }

    /**
     * Formats a whole [amount] as currency.
     *
     * @param amount        amount to format (long)
     * @param currencyCode  4217 ISO currency code
     * @return formatted amount
     */
    @JvmStatic
    fun formatMinorUnits(
        amount: Long, currencyCode: String?
    ): String {
        val currencySymbol = getCurrencySymbol(currencyCode)
        val currencyCodeValue = currencyCode ?: ""
        // The Long is formatted as given, with no division into major units (see toMajorUnits).
        val formattedAmount = getCurrencyFormat(removeNegativeSign = true).format(amount).trim()
        return joinCurrencyParts(currencySymbol, currencyCodeValue, amount, formattedAmount)
    }

    /**
     * Joins the currency parts, wrapping negative amounts in parentheses.
     */
    @JvmStatic
    fun joinCurrencyParts(
        currencySymbol: String,
        currencyCode: String,
        amount: Long,
        formattedValue: String
    ): String {
        return if (amount < 0) {
            "(" + currencySymbol + formattedValue + ") " + currencyCode
        } else {
            currencySymbol + formattedValue + " " + currencyCode
        }
    }

    /**
     * Format and adapt the decimal places, given [currencyCode] as the 4217
     * ISO currency code.
     *
     * @param value  The amount to be formatted
     * @param currencyCode - 4217 ISO currency code
     * @param currencyLocale locale of local currency to be shown
     * @return The formatted amount
     */
    @JvmStatic
    fun formatAmount(
        value: Number,  // Generic Number covers Long, Double, etc
        currencyCode: String?,
        currencyLocale: Locale,
        shouldUseLocalFormat: Boolean = true
    ): String {
        // Both branches format the number the same way; false only appends the code.
        return if (shouldUseLocalFormat) {
            formatWithLocale(
                getCurrencySymbol(currencyCode),
                value.toDouble(),  // Convert to double for formatting
                currencyLocale
            )
        } else {
            formatWithLocale(
                getCurrencySymbol(currencyCode),
                value.toDouble(),  // Convert to double for formatting
                currencyLocale
            ) + " " + currencyCode
        }
    }

    /**
     * Format and adapt the decimal places, given the currency symbol.
     *
     * @param currencySymbol - the currency symbol
     * @param amount the amount to format
     * @return the formatted amount
     */
    @JvmStatic
    fun formatPlain(
        currencySymbol: String,
        amount: Double
    ): String {
        // The negative sign is kept here and ends up after the symbol.
        val formattedAmount = getCurrencyFormat().format(amount).trim()
        return currencySymbol + formattedAmount
    }

    /**
     * Format and adapt the decimal places, given locale.
     *
     * @param currencySymbol - the currency symbol
     * @param amount the amount to format
     * @return the formatted amount
     */
    @JvmStatic
    fun formatWithLocale(
        currencySymbol: String,
        amount: Double,
        currencyLocale: Locale
    ): String {
        val formattedAmount = getCurrencyFormatForLocale(
            false,
            currencyLocale
        ).format(amount).trim()
        return currencySymbol + formattedAmount
    }

    /**
     * Format and adapt the decimal places for the precise format.
     *
     * @param currencySymbol - the currency symbol
     * @param amount the amount to format
     * @return the formatted amount
     */
    @JvmStatic
    fun formatPrecise(
        currencySymbol: String,
        amount: Double
    ): String {
        val formattedAmount = preciseFormat.format(amount).trim()
        return currencySymbol + formattedAmount
    }

    /**
     * Format and adapt the decimal places for the precise format,
     * given [currencyCode] as the 4217 ISO currency code.
     *
     * @param currencySymbol - the currency symbol
     * @param currencyCode the currency code
     * @param amount the amount to format
     * @return the formatted amount
     */
    @JvmStatic
    fun formatPreciseWithCode(
        currencySymbol: String,
        currencyCode: String,
        amount: Double
    ): String {
        val formattedAmount = preciseFormat.format(amount).trim()
        return "$currencySymbol$formattedAmount $currencyCode"
    }

    /**
     * Convert minor units (e.g., cents/pence) to a major-unit value (e.g., dollars/pounds),
     * using the currency's default fraction digits (e.g., 2 → divide by 100, 0 → ¥/JPY, etc.).
     *
     * @param amount        amount in minor units
     * @param currencyCode  4217 ISO currency code
     * @return major-unit numeric value (scaled by 10^defaultFractionDigits), or 0.0 if the currency is unknown
     */
    @JvmStatic
    fun toMajorUnits(
        amount: Long,
        currencyCode: String?
    ): Double {
        return try {
            // A null code throws from !! and an unknown code throws IllegalArgumentException. Both
            // are caught and give 0.0.
            val currencyInstance = Currency.getInstance(currencyCode!!.trim())
            val fractionDigits = currencyInstance.defaultFractionDigits
            // amount / 10^fractionDigits
            BigDecimal.valueOf(amount)
                .divide(BigDecimal.valueOf(10).pow(fractionDigits))
                .toDouble()
        } catch (e: Exception) {
            // Fallback: unknown or missing currency
            0.0
        }
    }

    /**
     * Tries to retrieve the currency symbol for a given currency code.
     * Returns "$" if the code is null or blank or is not found in the JVM currencies list.
     *
     * @param currencyCode - 4217 ISO currency code
     * @return The currency symbol as a String, or "$" if not found.
     */
    @JvmStatic
    fun getCurrencySymbol(currencyCode: String?): String {
        if (isNullOrBlank(currencyCode)) {
            return "$"
        }
        return try {
            // The code is not trimmed here, so " USD " throws and falls back to "$". The symbol
            // itself depends on the default locale.
            val currency = Currency.getInstance(currencyCode)
            val symbol = currency?.symbol
            if (symbol != null) {
                // Letters and digits are dropped, so "CA$" or "US$" becomes "$".
                symbol.filter { !it.isLetterOrDigit() }
            } else {
                "$"
            }
        } catch (e: IllegalArgumentException) {
            "$"
        }
    }

    /**
     * Helper to get both symbol and code for a currency code.
     */
    @JvmStatic
    fun getCurrencyInfo(currencyCode: String?): CurrencyInfo {
        // Only null falls back to USD. A blank code is kept as the code but still gets "$" as its
        // symbol.
        val code = currencyCode ?: CurrencyCode.USD.currencyCode
        val symbol = getCurrencySymbol(code)
        return CurrencyInfo(symbol, code)
    }
}
