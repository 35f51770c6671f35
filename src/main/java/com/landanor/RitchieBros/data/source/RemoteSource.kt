/*
 * A DataRepository over a remote source and an optional local source.
 */
package com.landanor.RitchieBros.data.source

open class RemoteSource<D: SourceModel, LD: SourceModel>(remoteSource: D, localSource: LD? = null) : DataRepository<D, LD>(remoteSource, localSource)
