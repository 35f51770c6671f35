/*
 * Suspends the coroutine until a Play services Task completes, then returns the task itself. The
 * caller reads its result or exception from the task.
 */
package wallet

import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.Task
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun <T> Task<T>.awaitTask(
  cancellationTokenSource: CancellationTokenSource? = null
): Task<T> {
  if (isComplete) {
    return this
  }

  return suspendCancellableCoroutine { continuation ->
    addOnCompleteListener(DirectExecutor) { continuation.resume(it) }
    if (cancellationTokenSource != null) {
      continuation.invokeOnCancellation { cancellationTokenSource.cancel() }
    }
  }
}
