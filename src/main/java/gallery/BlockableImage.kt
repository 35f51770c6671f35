package gallery

/**
 * An image view that can refuse pictures while [block] is set (e.g. after its load was cancelled).
 */
interface BlockableImage {
    var block: Boolean
}
