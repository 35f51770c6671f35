/*
 * Tracks in-flight LiveData requests under caller-chosen ids so a ViewModel can cancel, join or
 * cache them. ExecutableOperation.execute applies the duplicate policy, then either replays a
 * cached result or wraps the repository LiveData in a LiveOperation stored under the id. Each
 * LiveOperation attaches observers built by createObserver, which route statuses to a
 * ResourceCallback. For the first caller, that observer also removes the entry and may cache the
 * value once the request finishes. onCleared detaches the observers of every unfinished operation.
 */
package app.viewmodel.operation

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import com.landanor.RitchieBros.data.source.Logger
import app.network.errors.Resource
import app.network.errors.ResourceStatus

abstract class OperationViewModel : ViewModel() {
    /**
     * Keyed by operationId; entries are removed on finish, cancel or replacement, while
     * cancelAllOperations only detaches observers and leaves entries in the map.
     */
    val operations: MutableMap<Any, LiveOperation> = HashMap()

    // Results of completed operations, kept when caching was requested
    val results: MutableMap<Any, Any> = HashMap()

    fun cancelAllOperations() {
        var counter = 0
        // Counts only operations whose observers were actually detached; finished ones return
        // false and are not counted.
        operations.forEach { if (it.value.detachObservers()) counter++ }
        javaClass.simpleName.also {
            Logger.log(it, "cancelAllOperations disposed $counter operations")
        }
    }

    fun cancelOperation(operationId: Any): Boolean {
        // Returns false when the id is unknown or its operation already finished; the entry is
        // removed either way.
        return operations.remove(operationId)?.detachObservers() ?: false
    }

    override fun onCleared() {
        cancelAllOperations()
        super.onCleared()
    }

    fun <V : Any> completeOperation(operationId: Any, cacheResult: Boolean, result: V) {
        operations.remove(operationId)
        if (cacheResult) {
            results[operationId] = result
        }
    }

    fun removeOperation(operationId: Any) {
        operations.remove(operationId)
    }

    fun <V : Any> createObserver(
        operationId: Any,
        forceRemote: Boolean,
        removeOnFinish: Boolean,
        callback: ResourceCallback<V>
    ): Observer<Resource<V>> {
        // On success with removeOnFinish, forceRemote is passed as completeOperation's
        // cacheResult, so a value lands in results only for force-remote operations. The error
        // branch expects a non-null exception and the success branch a non-null value.
        return Observer<Resource<V>> { res ->
            when (res.status) {
                ResourceStatus.ERROR -> {
                    callback.deliverError(res.value, res.exception!!)
                    if (removeOnFinish) removeOperation(operationId)
                }
                ResourceStatus.LOADING -> callback.onLoading(res.value)
                ResourceStatus.SUCCESS -> {
                    val value = res.value!!
                    callback.deliverSuccess(value, res.exception)
                    if (removeOnFinish) completeOperation(
                        operationId,
                        forceRemote,
                        value
                    )
                }
                // A null status throws only when Logger.isStaging is true; otherwise it is
                // ignored.
                null -> if (Logger.isStaging) throw IllegalStateException("Resource should never be null")
            }
        }
    }

    inner class ExecutableOperation<V : Any>(
        val operationId: Any,
        val isCacheEnabled: Boolean = false,
        override val isForceRemote: Boolean = false,
        val existingOperationPolicy: ExistingOperationPolicy = ExistingOperationPolicy.Cancel,
        override val callback: ResourceCallback<V>,
        val repositoryCall: () -> LiveData<Resource<V>>
    ) : ViewModelOperation<V> {

        @Suppress("UNCHECKED_CAST")
        fun execute(): Any {

            // With Merge and an entry present, the caller joins it and the cache is never
            // consulted; Cancel drops any existing entry first.
            when (existingOperationPolicy) {
                ExistingOperationPolicy.Cancel -> cancelOperation(operationId)
                ExistingOperationPolicy.Merge -> {
                    val operation = operations[operationId]
                    if (operation != null) {
                        operation.addObserver(this)
                        return operationId
                    }
                }
            }

            // check cache
            if (isCacheEnabled) {
                val result = results[operationId]
                if (result != null) {
                    // removeOnFinish is false, so replaying a cached value leaves operations and
                    // results untouched.
                    val observer = createObserver(operationId, isForceRemote, false, callback)
                    val recycledLiveData = MutableLiveData<Resource<V>>()
                    // postValue delivers on the main thread later, so the callback fires after
                    // execute has returned.
                    recycledLiveData.postValue(Resource.success(result as V))
                    recycledLiveData.observe(callback.getLifecycleOwner(), observer)
                    return operationId
                }
            }

            // The repository call runs only here, after the policy and cache checks; the
            // LiveOperation constructor starts observing immediately.
            val newLiveOperation = LiveOperation(
                operationId = operationId,
                liveData = repositoryCall.invoke() as LiveData<Resource<Any>>,
                firstViewModelOperation = this as ViewModelOperation<Any>
            )
            operations[operationId] = newLiveOperation
            return operationId
        }
    }

    /**
     * Shares one LiveData among every caller merged under the same id; only the first caller's
     * observer removes the map entry when the request finishes.
     */
    inner class LiveOperation(
        private val operationId: Any,
        private val liveData: LiveData<Resource<Any>>,
        firstViewModelOperation: ViewModelOperation<Any>
    ) {
        private val observers: MutableList<Observer<Resource<Any>>> = ArrayList()
        /**
         * Becomes true once any attached operation asks for force-remote, and never resets.
         */
        private var forceRemote: Boolean = firstViewModelOperation.isForceRemote

        init {
            observe(firstViewModelOperation, true)
        }

        @Suppress("UNCHECKED_CAST")
        private fun <V : Any> observe(viewModelOperation: ViewModelOperation<V>, removeOnFinish: Boolean): Observer<Resource<V>> {
            forceRemote =
                forceRemote || viewModelOperation.isForceRemote
            val observer = createObserver(
                operationId = operationId,
                forceRemote = viewModelOperation.isForceRemote,
                callback = viewModelOperation.callback,
                removeOnFinish = removeOnFinish
            )
            observers.add(observer as Observer<Resource<Any>>)
            return observer.also {
                liveData.observe(
                    viewModelOperation.callback.getLifecycleOwner(),
                    observer
                )
            }
        }

        fun <V : Any> addObserver(viewModelOperation: ViewModelOperation<V>): Observer<Resource<V>> {
            return observe(
                viewModelOperation,
                false
            )
        }

        fun detachObservers(): Boolean {

            // Finished operations keep their observers and report false, so callers count only
            // real detachments.
            if (isFinished()) return false

            observers.forEach {
                val arch = liveData.value
                arch?.observe(it)
                liveData.removeObserver(it)
            }

            return true
        }

        /**
         * Null or LOADING values count as unfinished.
         */
        fun isFinished(): Boolean {
            val result = liveData.value
            return result != null && (result.status == ResourceStatus.SUCCESS || result.status == ResourceStatus.ERROR)
        }
    }
}
