package gallery

/**
 * Where a looping image pager starts, and which page it shows afterwards.
 */
interface PositionCalculator {
    /** The looped index to show, for a pager of [itemCount] pages over [imageCount] images. */
    fun calculateIndex(itemCount: Int, imageCount: Int): Int

    fun onPageChanged(position: Int)
}
