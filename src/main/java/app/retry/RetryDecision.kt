/*
 * Evaluation outcome: retry with an ErrorReason, proceed, or abort.
 */
package app.retry

sealed class RetryDecision {
    data class RetryError(val reason: ErrorReason) : RetryDecision()
    object Proceed : RetryDecision()
    object Abort : RetryDecision()
}
