/*
 * An RxJava observer that wraps subclass handlers in try/catch. After the first Exception thrown
 * from onSafeNext or onSafeComplete, it routes that exception to onError. From then on it ignores
 * all later items and completion.
 */
package com.landanor.RitchieBros.api

import io.reactivex.rxjava3.observers.DisposableObserver

/**
 * A variation on [DisposableObserver] that ensures exceptions are caught and routed to the [onError] handler.
 */
abstract class SafeDisposableObserver<T : Any> : DisposableObserver<T>() {

    /**
     * Only a handler Exception sets this flag. An upstream onError leaves it false.
     */
    var hasFailed = false

    final override fun onNext(t: T) {

        if(!hasFailed)
            try {
                onSafeNext(t)
            }
                catch(e : Exception) {
                        // The flag is set before onError so that onError can see it. It also
                        // blocks any further onNext and onComplete calls.
                        hasFailed = true
                        onError(e)
                }
    }

    final override fun onComplete() {

        if(!hasFailed)
            try {
                onSafeComplete()
            }
                catch(e : Exception) {
                    hasFailed = true
                    onError(e)
            }
    }

    abstract fun onSafeNext(t: T)

    abstract fun onSafeComplete()

    abstract override fun onError(e: Throwable)
}
