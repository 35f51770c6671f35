package slider

/**
 * Told when a slide-to-bid control has been slid all the way.
 */
interface SlideListener {
    fun onSlideComplete()
}
