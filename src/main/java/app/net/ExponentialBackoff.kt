/*
 * Computes retry delays that grow as powers of the base delay, counted in seconds, and sums them
 * over a whole retry sequence.
 */
package app.net

import kotlin.math.pow
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import kotlin.time.DurationUnit
import kotlin.time.toDuration

internal class ExponentialBackoff(private val baseDelay: Duration) : BackoffStrategy {
    constructor() : this(2L.seconds)

    /**
     * retryNumber must be at least 1, otherwise coerceIn gets an empty range and throws.
     */
    override fun delayFor(retryNumber: Int, maxRetries: Int): Duration {
        // The exponent grows as the second argument falls from the first down to 1.
        val power = retryNumber - maxRetries.coerceIn(1, retryNumber) + 1
        // The base is raised to the power in seconds, so with the default of 2 s a power of 3
        // gives 8 s.
        return baseDelay.toDouble(DurationUnit.SECONDS)
            .pow(power)
            .toDuration(DurationUnit.SECONDS)
    }

    /**
     * For maxRetries 3 this sums 2 s + 4 s + 8 s = 14 s; zero or negative counts give zero.
     */
    override fun totalDelay(maxRetries: Int): Duration {
        var total = 0.seconds
        for (current in maxRetries downTo 1) {
            total += delayFor(maxRetries, current)
        }
        return total
    }
}
