/*
 * Search kinds, each paired with the string value that represents it.
 */
package analytics3

enum class SearchType(val value: String) {
    FREE_TEXT("free_text"),
    AUTO_SUGGEST("autosuggest"),
    LOT("lot")
}
