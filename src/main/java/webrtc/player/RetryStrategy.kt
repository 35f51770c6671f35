package webrtc.player

/**
 * The retry budget shared by the stream lookup and the player: each check spends one attempt,
 * and reset restores the budget.
 */
class RetryStrategy(private val maxRetries: Int = 3) {
    private var attempts = 0

    fun reset() {
        attempts = 0
    }

    fun hasExceededMaxRetries(): Boolean = ++attempts > maxRetries
}
