/*
 * Single-method functional interface that hands one value to a consumer lambda.
 */
package app.callbacks

fun interface ValueCallback<T> {
    fun apply(value: T)
}
