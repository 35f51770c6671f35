/*
 * Read-only filter choice; toString gives, for example, "Make (cat): 12" and leaves out the label.
 */
package app.search2

class SearchFilterOption(val name: String, val value: String, val count: Int, val label: String?) {
    override fun toString() = "$name ($value): $count"
}
