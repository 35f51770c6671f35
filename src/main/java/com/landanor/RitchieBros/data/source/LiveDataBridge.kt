package com.landanor.RitchieBros.data.source

import io.reactivex.rxjava3.disposables.Disposable

/**
 * What toLiveData keeps between emissions: the subscription to dispose when the last observer
 * leaves, and the last non-final value, which an error carries.
 */
internal object LiveDataBridge {
    class Subscription<V> {
        @Volatile private var disposable: Disposable? = null
        @Volatile private var last: V? = null

        fun setDisposable(disposable: Disposable) {
            this.disposable = disposable
        }

        fun setLastValue(value: V?) {
            last = value
        }

        fun lastValue(): V? = last

        fun dispose() {
            disposable?.dispose()
        }
    }
}
