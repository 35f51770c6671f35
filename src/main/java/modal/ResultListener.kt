package modal

/**
 * Kept by a modal dialog for the screen that opened it.
 */
interface ResultListener {
    fun onResult()
}
