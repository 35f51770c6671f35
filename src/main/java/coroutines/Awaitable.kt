/*
 * Defines a value that a suspending caller waits for until it is available.
 */
package coroutines

interface Awaitable<out T> {

    suspend fun await(): T
}
