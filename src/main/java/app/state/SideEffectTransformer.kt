/*
 * Builds an operator for Observable.lift that forwards every signal to the downstream observer.
 * After each item has been delivered downstream, it is passed to the optional action; with a null
 * action, items just pass through.
 */
package app.state

import io.reactivex.rxjava3.core.ObservableOperator
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.observers.DisposableObserver

/**
 * Passes every event downstream unchanged, then hands each item to [action].
 */
internal open class SideEffectTransformer<T : Any>(val action: Consumer<T>?): ObservableOperator<T, T> {

    override fun apply(observer: Observer<in T>): Observer<in T> {
        return SideEffectObserver(observer, this)
    }

    private class SideEffectObserver<T : Any>(
        private val observer: Observer<in T>,
        private val transformer: SideEffectTransformer<T>
    ) : DisposableObserver<T>() {
        /**
         * Hands itself to downstream as the Disposable, so disposal by downstream cancels upstream
         * too.
         */
        override fun onStart() {
            observer.onSubscribe(this)
        }

        override fun onComplete() {
            observer.onComplete()
        }

        override fun onError(e: Throwable) {
            observer.onError(e)
        }

        override fun onNext(t: T) {
            observer.onNext(t)
            transformer.action?.accept(t)
        }
    }
}
