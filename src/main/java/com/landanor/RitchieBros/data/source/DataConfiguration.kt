package com.landanor.RitchieBros.data.source

open class DataConfiguration<V>(
    /**
     * How to handle the request? Local or remote? In memory cache?
     */
    override val source: DataSource = DataSource.Remote,
    /**
     * How to handle the error? Return an error? with cache value?
     */
    override val onErrorBehaviour: ErrorBehaviour2<V> = ErrorBehaviour2(ErrorBehaviour.ReturnError),
    /**
     * Controls the in memory or local caching of the values
     */
    override val cacheBehaviour: CacheBehaviour<V>? = null
) : Configuration2<V> {

    companion object {
        /**
         * any() and forErrorBehaviour both use DataSource.Any. Only the error and cache behaviours
         * differ.
         */
        fun <V> any() = DataConfiguration<V>(
            DataSource.Any, ErrorBehaviour2(ErrorBehaviour.ReturnError), CacheBehaviour.any<V>()
        )

        fun <V> remote() = DataConfiguration<V>(
            DataSource.Remote, ErrorBehaviour2(ErrorBehaviour.ReturnError), CacheBehaviour.remote<V>()
        )

        fun <V> forErrorBehaviour(onErrorBehaviour: ErrorBehaviour2<V>) =
            DataConfiguration<V>(DataSource.Any, onErrorBehaviour, CacheBehaviour.defaultBehaviour<V>())
    }

    /**
     * Evaluated once at construction. With the default null cacheBehaviour, isAllowingCache is
     * false.
     */
    private val cacheable: Boolean = cacheBehaviour?.hasStaleTime == true

    override val isAllowingCache: Boolean
        get() = cacheable
}
