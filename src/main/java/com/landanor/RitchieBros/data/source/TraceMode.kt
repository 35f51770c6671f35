/*
 * Chooses the string an operation is traced under; TOTAL uses the operation's performanceId and
 * ignores the configuration.
 */
package com.landanor.RitchieBros.data.source

enum class TraceMode {
    TOTAL {
        override fun <V, D : SourceModel, LD : SourceModel> traceIdentifierFor(
            operation: Operation<V, D, LD>,
            configuration: Configuration2<V>,
        ) = operation.performanceId
    };

    abstract fun <V, D : SourceModel, LD : SourceModel> traceIdentifierFor(
        operation: Operation<V, D, LD>,
        configuration: Configuration2<V>,
    ): String
}
