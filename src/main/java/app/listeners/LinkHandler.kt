package app.listeners

/**
 * Opens an outside link of the details screen.
 */
interface LinkHandler {
    fun openLink(url: String?)
}
