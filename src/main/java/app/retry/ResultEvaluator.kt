/*
 * Single-method interface mapping a result to a RetryDecision, contravariant in the result type.
 */
package app.retry

fun interface ResultEvaluator<in R> {
    fun evaluate(result: R): RetryDecision
}
