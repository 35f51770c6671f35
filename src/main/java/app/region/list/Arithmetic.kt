/*
 * Adds or subtracts one from an Int through private helpers.
 */
package app.region.list

fun Int.increment(): Int = plusOne()
fun Int.decrement(): Int = minusOne()

private fun Int.plusOne(): Int = this + 1
private fun Int.minusOne(): Int = this - 1
