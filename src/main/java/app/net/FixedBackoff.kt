/*
 * Returns the same delay for every retry, three seconds by default, so the total is that delay
 * times the retry count.
 */
package app.net

import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

internal class FixedBackoff private constructor(private val delay: Duration) : BackoffStrategy {
    constructor() : this(3L.seconds)

    override fun delayFor(retryNumber: Int, maxRetries: Int): Duration = delay

    override fun totalDelay(maxRetries: Int): Duration = delay * maxRetries
}
