package app.listeners

/**
 * Tap on an image of a section; opens the full-screen gallery.
 */
interface ImageClickListener {
    enum class ImageSection {
        MAIN
    }

    fun onImageClick(section: ImageSection?, position: Int, assetTitle: String?, totalImages: Int, assetImage: String?)
}
