/*
 * Reports how many list entries exist and returns the entry at a given position.
 */
package app.listing

interface ItemSource {
    val count: Int
    fun get(position: Int): ListItem2
}
