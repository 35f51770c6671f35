/*
 * Pairs one exception class with an evaluator: match returns its decision for instances,
 * subclasses included, otherwise null.
 */
package app.retry

import kotlin.reflect.KClass
import kotlin.reflect.safeCast

internal class ExceptionMatcher<T : Throwable>(
    private val clazz: KClass<T>,
    private val evaluator: (T) -> RetryDecision,
) {
    companion object

    fun match(ex: Throwable): RetryDecision? {
        return clazz.safeCast(ex)?.let { evaluator(it) }
    }
}
