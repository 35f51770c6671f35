/*
 * Pairs a mutable attribute map with a coroutine scope: attribute calls are delegated to the map
 * that a new Builder creates, and each instance gets its own Job.
 */
package app.attributes

import kotlin.coroutines.CoroutineContext
import aws.smithy.kotlin.runtime.collections.mutableAttributes
import aws.smithy.kotlin.runtime.collections.MutableAttributes
import kotlinx.coroutines.Job
import kotlinx.coroutines.CoroutineScope

class AttributeScope private constructor(
    builder: Builder
) : MutableAttributes by builder.attributes, CoroutineScope {
    constructor() : this(Builder())

    override val coroutineContext: CoroutineContext = Job()

    /**
     * This is the same map object the delegation uses, not a copy.
     */
    val snapshot: MutableAttributes = builder.attributes

    companion object

    class Builder {
        val attributes: MutableAttributes = mutableAttributes()
    }
}
