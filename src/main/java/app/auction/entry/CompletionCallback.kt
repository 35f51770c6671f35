package app.auction.entry

/**
 * Told when a step of entering an auction has finished, or failed.
 */
interface CompletionCallback {
    fun onComplete()

    fun onError(error: Throwable)
}
