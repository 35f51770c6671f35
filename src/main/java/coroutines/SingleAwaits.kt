package coroutines

import kotlin.time.Duration
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Wraps a [StateFlow] as an [Awaitable] that resolves to the current value, or to the
 * first non-null value emitted if the current value is null.
 */
fun <T> StateFlow<T>.asAwaitable(): Awaitable<T> = object : Awaitable<T> {
    override suspend fun await(): T {
        // Use the current value if it is already set (non-suspending)
        val cached = value
        // Never resolves to null: a null current value suspends until a non-null value is emitted,
        // with no timeout of its own.
        return if (cached != null) cached else filterNotNull().first()
    }
}

/**
 * Awaits an [Awaitable]. If the supplied timeout expires before the value is emitted,
 * the result is a [Result] wrapping a [IllegalStateException] with the message built
 * by [exceptionTextBuilder].
 *
 * @param value - an Awaitable that needs to be awaited
 * @param duration - timeout duration
 * @param exceptionTextBuilder - a builder for the exception message in case the value is not reached
 */
suspend fun <T> awaitWithTimeout(
    value: Awaitable<T>,
    duration: Duration,
    exceptionTextBuilder: () -> String
): Result<T> {
    // withTimeoutOrNull gives null on timeout, so an awaited null value is also reported as a
    // failure.
    val opt: T? = withTimeoutOrNull(duration) { value.await() }
    return opt?.let { Result.success<T>(it) }
        ?: Result.failure(IllegalStateException(exceptionTextBuilder.invoke()))
}
