/*
 * Holds logging key-value pairs in a coroutine context; the companion is its key, so adding
 * another element replaces the existing one.
 */
package app.logging

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class LoggingContextElement(
    val kvPairs: Map<String, Any>
) : AbstractCoroutineContextElement(LoggingContextElement){

    /**
     * Built with mapOf, so a repeated key keeps its last value: ("a" to 1, "a" to 2) gives {a=2}.
     */
    constructor(vararg pairs: Pair<String, Any>) : this(mapOf(*pairs))

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LoggingContextElement) return false

        if (kvPairs != other.kvPairs) return false

        return true
    }

    override fun hashCode(): Int {
        return kvPairs.hashCode()
    }

    override fun toString(): String {
        return "LoggingContextElement($kvPairs)"
    }

    companion object Key : CoroutineContext.Key<LoggingContextElement>
}
