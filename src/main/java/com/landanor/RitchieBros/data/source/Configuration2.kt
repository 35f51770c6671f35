/*
 * Bundles a request's source, error behaviour and optional cache behaviour; cache reads depend on
 * the source.
 */
package com.landanor.RitchieBros.data.source

interface Configuration2<V> {
    val source: DataSource
    val onErrorBehaviour: ErrorBehaviour2<V>
    val cacheBehaviour: CacheBehaviour<V>?
    val isAllowingCache get() = source.allowsCacheRead()
}
