package com.landanor.RitchieBros.data.source

/**
 * An operation identified by [performanceId] for performance tracing.
 */
interface Operation<V, D : SourceModel, LD : SourceModel> {

    /**
     * TraceMode.TOTAL uses this as the whole trace identifier, so it should stay stable for one
     * operation.
     */
    val performanceId: String

}
