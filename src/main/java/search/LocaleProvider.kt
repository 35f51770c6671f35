/*
 * Declares a single source that supplies the current locale as a string.
 */
package search

interface LocaleProvider {
    fun getLocale(): String
}
