/*
 * Declares a single operation that formats a string for a given locale string.
 */
package search

interface LocaleFormatter {
    fun format(string: String, locale: String): String
}
