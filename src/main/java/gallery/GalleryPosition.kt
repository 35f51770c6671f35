package gallery

/**
 * The image a looping pager shows: its page is kept in the middle of the loop, so it can be swiped
 * both ways. A negative position means the first image.
 */
class GalleryPosition(private var position: Int) : PositionCalculator {
    fun setPosition(position: Int) {
        this.position = position
    }

    override fun calculateIndex(itemCount: Int, imageCount: Int): Int {
        val middle = itemCount / 2
        return middle - middle % imageCount + maxOf(position, 0) % imageCount
    }

    override fun onPageChanged(position: Int) {
        this.position = position
    }
}
