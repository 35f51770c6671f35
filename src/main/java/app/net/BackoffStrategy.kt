package app.net

import kotlin.time.Duration

/**
 * How long to wait before a retry, and how long all retries wait together.
 */
internal interface BackoffStrategy {
    fun delayFor(retryNumber: Int, maxRetries: Int): Duration

    fun totalDelay(maxRetries: Int): Duration
}
