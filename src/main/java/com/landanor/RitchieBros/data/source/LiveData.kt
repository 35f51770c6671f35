/*
 * Converts a ValueWrapper stream into LiveData of Resource: loading first, success for each valid
 * value, loading with the value for invalid ones, and on failure an error carrying the last
 * invalid value. The subscription starts at once, not when the LiveData is first observed.
 */
package com.landanor.RitchieBros.data.source

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.landanor.RitchieBros.network.toApiException
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.observers.DisposableObserver
import app.network.errors.Resource

internal fun <V> Observable<ValueWrapper<V>>.toLiveData(): LiveData<Resource<V>> {
    val liveData = MutableLiveData<Resource<V>>()
    val subscription = LiveDataBridge.Subscription<V>()
    // Passed inside each loading Resource; it removes the given observer and disposes the upstream
    // only when no observers remain.
    val onActive: (Observer<Resource<V>>) -> Unit = {
        liveData.removeObserver(it)
        if (!liveData.hasObservers()) {
            subscription.dispose()
        }
    }
    liveData.postValue(Resource.loading(null, onActive))
    subscription.setDisposable(subscribeWith(object : DisposableObserver<ValueWrapper<V>>() {
        override fun onNext(valueWrapper: ValueWrapper<V>) {
            if (valueWrapper.isValid) {
                liveData.postValue(Resource.success(valueWrapper.value!!, valueWrapper.error))
            } else {
                // Kept so a later error can still report this value.
                subscription.setLastValue(valueWrapper.value)
                liveData.postValue(Resource.loading(valueWrapper.value, onActive))
            }
        }

        override fun onError(e: Throwable) {
            liveData.postValue(Resource.error(subscription.lastValue(), e.toApiException()))
            Logger.log("toLiveData", "onError: $e")
        }

        override fun onComplete() {}
    }))
    return liveData
}
