package coroutines

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

/**
 * Wrapper around runCatching that allows to catch and handle exceptions in coroutine context.
 *
 * @param context - context for withContext
 * @param onFailure - optional error handler
 * @param block - a coroutine that needs to be executed
 */
suspend fun <T> runCatching(
    context: CoroutineContext,
    onFailure: ((t: Throwable) -> Unit)?,
    block: suspend CoroutineScope.() -> T
): Result<T> = withContext(context) {
    // coroutineScope makes failures of coroutines launched in block reach runCatching;
    // CancellationException is captured as a failure too.
    return@withContext kotlin.runCatching { coroutineScope { block() } }.onFailure { t -> onFailure?.invoke(t) }
}
