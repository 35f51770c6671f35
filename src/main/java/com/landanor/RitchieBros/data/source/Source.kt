/*
 * Classifies DataSource and ErrorBehaviour2 settings: which sources try local data first, which
 * may read the cache, and which error choice is set.
 */
package com.landanor.RitchieBros.data.source

fun DataSource.isLocalFirst() = when (this) {
    DataSource.ReturnLocalThenRemote -> true
    DataSource.Any -> true
    else -> false
}

fun DataSource.allowsCacheRead() = when (this) {
    DataSource.ReturnLocalThenRemote -> true
    DataSource.RemoteAllowCache -> true
    DataSource.Any -> true
    else -> false
}

fun ErrorBehaviour2<*>.isReturnCache() = onError == ErrorBehaviour.ReturnCache
fun ErrorBehaviour2<*>.isReturnCustomValue() = onError == ErrorBehaviour.ReturnCustomValue
