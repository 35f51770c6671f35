/*
 * Runs cached fetch operations keyed by an id, reading from an in-memory cache, a local source or
 * a remote source. CacheFetchOperation.execute first checks the memory cache, then reuses an
 * observable already registered under the same id, and otherwise builds a remote or
 * local-then-remote chain. It wraps that chain in the configured error fallback and shares it,
 * registering it in globalRegistry until it ends. The per-run CacheHolder in executionContext is
 * shared by every step: its enabled flag gates writes to memory, ready gates writes to the local
 * source, and cacheControl decides between reinserting and putting.
 */
package com.landanor.RitchieBros.data.source

import com.landanor.RitchieBros.util.hasText
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.observers.ResourceObserver

/**
 * A repository returns data from local or remote data sources.
 */
abstract class DataRepository<D: SourceModel, LD: SourceModel>(
        internal val remoteSource: D,
        internal val localSource: LD? = null,
        internal val inMemoryCache: InMemoryCache? = Logger.inMemoryCache,
        internal val globalRegistry: OperationRegistry = Logger.store
) {

    /**
     * Simple name of the concrete repository class, used as the log tag.
     */
    private val TAG = javaClass.simpleName

    /**
     * One cached fetch for one id; execute must run before any other member that reads
     * executionContext.
     */
    open inner class CacheFetchOperation<V : Any>(
            val id: Any,
            val configuration: Configuration2<V>,
            val fetchRemoteOperation: D.() -> Observable<V>,
            val fetchLocalOperation: (LD.() -> Observable<CacheEntry<V>>)? = null,
            val saveOperation: (LD.(value: V, behaviour: CacheBehaviour<V>) -> Unit)? = null
    ) : Operation<V, D, LD> {

        /**
         * Fixed at construction: writes to memory need a cache instance.
         */
        private val allowSaveToMemory = inMemoryCache != null

        /**
         * Writes to the local source need both a local source and a save lambda.
         */
        private val allowSaveToLocalDataSource = localSource != null && saveOperation != null

        private val performance = PerformanceTracer<V, D, LD>()

        init {
            // These configuration checks run only on staging, where a bad pairing throws
            // IllegalStateException from the constructor.
            if (Logger.isStaging) {
                check(!(configuration.source == DataSource.Any && configuration.onErrorBehaviour.isReturnCache()),
                        { "Source.Any should never be paired with OnError.ReturnCache" })

                check(!(configuration.source == DataSource.ReturnLocalThenRemote && configuration.onErrorBehaviour.onError != ErrorBehaviour.ReturnError),
                        { "Source.ReturnLocalThenRemote can only be paired with OnError.ReturnError" })
            }
        }

        /**
         * Replaced on each execute call; reading it before the first call throws
         * UninitializedPropertyAccessException.
         */
        @Volatile
        open lateinit var executionContext: CacheHolder<V>

        /**
         * For a String id only the part before the first colon is kept, so id "user:42" gives the
         * class name followed by " user"; a blank or non-String id gives the class name alone.
         */
        override val performanceId: String get() {
            return when (id) {
                is String -> if (id.hasText()) "${this::class.java.simpleName} ${id.split(":")[0]}" else this::class.java.simpleName
                else -> this::class.java.simpleName
            }
        }

        private fun shouldReturnAsError(e: Throwable): Boolean {
            // A null predicate result counts as false, so the error is swallowed and a fallback is
            // used.
            return configuration.onErrorBehaviour.errorPredicate.invoke(e) ?: false
        }

        /**
         * On error, tries the memory cache and then the local source, and emits the cached value
         * marked valid together with the error.
         */
        open fun configureOnErrorReturnCache(observable: Observable<ValueWrapper<V>>): Observable<ValueWrapper<V>> {
            return observable.onErrorResumeNext { e: Throwable ->
                if (shouldReturnAsError(e)) {
                    Observable.error(e)
                } else {

                    Logger.log(TAG, "op = $id, onErrorResumeNext: returnCache")

                    // Clearing both flags stops onSuccess from writing the fallback value back to
                    // memory or the local source.
                    executionContext.enabled = false
                    executionContext.ready = false

                    val inMemoryCachedValue: CacheEntry<V>? = inMemoryCache?.get(id)
                    if (inMemoryCachedValue != null) {
                        Observable.just(ValueWrapper(inMemoryCachedValue.value, true, e))
                    } else {
                        if (localSource == null || fetchLocalOperation == null) {
                            // With no memory entry and no way to read locally, the original error
                            // is passed on.
                            Observable.error(e)
                        } else {
                            localSource.fetchLocalOperation()
                                    .map {
                                        // A failed local read is replaced by the original error
                                        // rather than the local failure.
                                        executionContext.cacheControl = it.cacheControl
                                        return@map ValueWrapper(it.value, true, e)
                                    }
                                    .onErrorResumeNext { Observable.error(e) }
                        }
                    }
                }
            }
        }

        /**
         * On error, prefers the memory entry captured by execute and otherwise asks
         * customValueProvider, which must be set for this behaviour or a NullPointerException
         * follows.
         */
        open fun configureOnErrorReturnCustomValue(observable: Observable<ValueWrapper<V>>): Observable<ValueWrapper<V>> {
            return observable.onErrorResumeNext { e: Throwable ->
                if (shouldReturnAsError(e)) {
                    Observable.error(e)
                } else {

                    Logger.log(TAG, "op = $id, onErrorResumeNext: returnCustomValue")

                    executionContext.enabled = false
                    executionContext.ready = false
                    if (executionContext.hasCacheEntry()) {
                        Observable.just(ValueWrapper(executionContext.cacheEntry!!.value, true, e))
                    } else {
                        configuration.onErrorBehaviour.customValueProvider!!.invoke(e)
                    }
                }
            }
        }

        open fun createOperationContext(): CacheHolder<V> {
            // The holder starts enabled only when the configuration allows caching.
            return CacheHolder(enabled = configuration.isAllowingCache)
        }

        open fun execute(): Observable<ValueWrapper<V>> {

            performance.startTrace(this, configuration)

            executionContext = createOperationContext()

            var memoryObservable: Observable<ValueWrapper<V>>? = null

            // check if there is a value in memory
            val inMemoryCachedValue = getInMemoryCachedValue()
            // A memory hit is handled by source. RemoteAllowCache keeps it as a fallback and still
            // fetches remotely. Any does the same only when its cacheControl allows remote.
            // ReturnLocalThenRemote emits it first as non-final and then fetches remotely. Every
            // other source returns it at once, without registering anything.
            if (inMemoryCachedValue != null) {

                if (configuration.source == DataSource.RemoteAllowCache) {
                    executionContext.cacheEntry = inMemoryCachedValue
                } else if (configuration.source == DataSource.Any && inMemoryCachedValue.cacheControl.isRemoteEnabled()) {
                    executionContext.cacheEntry = inMemoryCachedValue
                } else if (configuration.source == DataSource.ReturnLocalThenRemote) {
                    memoryObservable = Observable.just(inMemoryCachedValue.value!!).map { ValueWrapper(it, false) }
                } else {
                    // otherwise return immediately
                    return Observable.just(inMemoryCachedValue.value!!).map { ValueWrapper(it) }
                }
            }

            // check if there is a similar op running at the same time
            val runningObservable = getRunningObservable()
            // A running operation with the same id is returned as is, so concurrent callers share
            // one upstream fetch.
            if (runningObservable != null) return runningObservable

            // chose fetch remote or local/remote
            var observable: Observable<ValueWrapper<V>> = if (executionContext.hasCacheEntry()) fetchRemote()
            else if (memoryObservable == null) fetchFromLocalOrRemote()
            else memoryObservable.concatWith(remoteSource.fetchRemoteOperation().map { ValueWrapper(it) })

            // chose error behaviour
            if (configuration.onErrorBehaviour.isReturnCache()) {
                // Error fallbacks are applied before share, so every subscriber sees the same
                // recovered stream.
                observable = configureOnErrorReturnCache(observable)
            } else if (configuration.onErrorBehaviour.isReturnCustomValue()) {
                observable = configureOnErrorReturnCustomValue(observable)
            }

            // in case there is a cached value, return it on error
            if (executionContext.hasCacheEntry()) {
                // Whenever a memory entry was captured, any error still reaching this point is
                // replaced by that entry, and saving is disabled.
                observable = observable.onErrorResumeNext { e ->
                    executionContext.enabled = false
                    executionContext.ready = false
                    Observable.just(ValueWrapper(executionContext.cacheEntry!!.value, true, e))
                }
            }

            // share() subscribes upstream once for all subscribers, so onSuccess runs once per
            // emission. doFinally unregisters the id when the stream completes, fails or loses its
            // last subscriber.
            val sharedRemote: Observable<ValueWrapper<V>> = observable
                    .doOnNext(::onSuccess)
                    .doAfterNext(performance::finishTrace)
                    .doFinally(::onComplete)
                    .share()

            // Registered before anyone subscribes, so a call made in between already finds it
            // through getRunningObservable.
            globalRegistry.register(id, sharedRemote)

            // Each subscriber receives its own copy of the wrapper.
            return sharedRemote.map { ValueWrapper(it.value, it.isValid, it.error) }
        }

        open fun fetchFromLocalOrRemote(): Observable<ValueWrapper<V>> {

            val allow = configuration.source
            return if (localSource != null && fetchLocalOperation != null && allow.isLocalFirst()) {

                // Emits the local value as non-final so it is not saved. A local failure becomes a
                // null non-final wrapper, and the remote value follows.
                return if (configuration.source == DataSource.ReturnLocalThenRemote) {

                    localSource.fetchLocalOperation()
                            .map {
                                executionContext.cacheControl = it.cacheControl
                                ValueWrapper(it.value, false)
                            }
                            .onErrorResumeNext { e: Throwable ->
                                e.printStackTrace()
                                Observable.just(ValueWrapper(null, false))
                            }
                            .concatWith(remoteSource.fetchRemoteOperation().map { ValueWrapper(it) })

                } else {

                    // The ready flag is cleared so a value read locally is not written back
                    // locally. It is restored only when the remote is fetched.
                    val isReady = executionContext.isReady()
                    executionContext.ready = false

                    localSource.fetchLocalOperation()
                            .switchMap<ValueWrapper<V>> { valueCacheEntry ->
                                executionContext.cacheControl = valueCacheEntry.cacheControl

                                // When the local entry allows remote, cacheControl is cleared so
                                // the fresh value is put into memory with a new control. If the
                                // remote fails, the local value is emitted with the error, and its
                                // control is restored.
                                if (valueCacheEntry.cacheControl.isRemoteEnabled()) {
                                    executionContext.cacheControl = null
                                    executionContext.ready = isReady
                                    fetchRemote().onErrorReturn { e ->
                                        executionContext.ready = false
                                        executionContext.cacheControl = valueCacheEntry.cacheControl
                                        return@onErrorReturn ValueWrapper(valueCacheEntry.value, error = e)
                                    }
                                } else {
                                    // Keeping the local cacheControl makes onSuccess reinsert this
                                    // value into memory with its existing control.
                                    Observable.just(ValueWrapper(valueCacheEntry.value))
                                }
                            }
                            .onErrorResumeNext { _: Throwable ->
                                executionContext.ready = isReady
                                // A failed local read falls back to the remote with the saved
                                // ready flag.
                                fetchRemote()
                            }
                }

            } else {
                fetchRemote()
            }
        }

        open fun fetchRemote(): Observable<ValueWrapper<V>> {
            return remoteSource.fetchRemoteOperation()
                    .map { ValueWrapper(it) }
        }

        open fun getInMemoryCachedValue(): CacheEntry<V>? {
            if (inMemoryCache != null) {
                // Purged on every call, even when the source does not allow reading the cache.
                inMemoryCache.purge()
                if (configuration.source.allowsCacheRead()) {
                    return inMemoryCache.get(id)
                }
            }
            return null
        }

        open fun getRunningObservable(): Observable<ValueWrapper<V>>? {
            globalRegistry.checkAndDrop2()
            val observable = globalRegistry.getObservable<ValueWrapper<V>>(id)
            return observable
        }

        open fun onComplete() {
            Logger.log(TAG, "op = $id, doFinally")
            // Frees the id so the next execute starts a new fetch.
            globalRegistry.unregister(id)
        }

        open fun onSuccess(valueWrapper: ValueWrapper<V>) {
            Logger.logLazy(TAG) {
                "op = $id, doOnNext: ${valueWrapper.value}, isFinal = ${valueWrapper.isValid}, saveToInMemoryCache = ${executionContext.isEnabled()}, saveToLocalDataSource = ${executionContext.isReady()}"
            }

            // Only final, non-null values that pass the optional validator are saved.
            if (valueWrapper.isValid && valueWrapper.value != null && (configuration.cacheBehaviour?.validator?.invoke(valueWrapper.value) ?: true)) {

                if (allowSaveToMemory && executionContext.isEnabled()) {

                    val cacheControl = executionContext.cacheControl
                    // A non-null control means the value came from the local source, and reinsert
                    // keeps its control. Otherwise put builds a control from cacheBehaviour, which
                    // must be non-null here.
                    if (cacheControl != null) {
                        inMemoryCache?.reinsert(CacheEntry(id, valueWrapper.value, cacheControl))

                    } else {
                        val cacheEntry = inMemoryCache?.put(id, configuration.cacheBehaviour!!, valueWrapper.value)
                        Logger.log(TAG, "op = $id, value added to memory: ${cacheEntry?.cacheControl}")
                    }
                }

                if (allowSaveToLocalDataSource && executionContext.isReady()) {
                    // allowSaveToLocalDataSource ensures localSource is non-null.
                    saveOperation?.invoke(localSource!!, valueWrapper.value!!, configuration.cacheBehaviour!!)
                }
            }
        }
    }

    /**
     * Holds an observer and its last value, both volatile for reads across threads; dispose does
     * nothing when no observer is set.
     */
    class ValueHolder<V>(@Volatile var observer: ResourceObserver<ValueWrapper<V>>? = null,
                         @Volatile var value: V? = null) {
        fun dispose(): Unit {
            observer?.dispose()
        }
    }
}
