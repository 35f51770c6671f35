/*
 * Turns dispatched events into states: processEvent expands each event into zero or more states,
 * which are delivered on the Android main thread. For each state, onStateChanged receives the
 * previous state first, and only then does SideEffectTransformer's action call setState.
 */
package app.state

import app.push.SubscriptionHost
import com.landanor.RitchieBros.util.ErrorReporter
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.ObservableTransformer
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function

abstract class StateMachine<T:UiEvent, S: StateBase>(state: S): SubscriptionHost() {

    private val events: io.reactivex.rxjava3.subjects.PublishSubject<T> = io.reactivex.rxjava3.subjects.PublishSubject.create();
    /**
     * Volatile so getState reads from other threads see the value last stored on the main thread.
     */
    @Volatile
    private var  state  : S = state

    private inner class EventMapper: Function<T, ObservableSource<S>> {
        override fun apply(o: T): ObservableSource<S> {
            return processEvent(o)
        }
    }

    open fun dispatch(uiEvent: T){
        events.onNext(uiEvent)
    }
    protected abstract fun processEvent(event: T): Observable<S>

    protected abstract fun onStateChanged(oldState: S, newState: S)
    protected abstract fun onError(oldState: S, error: Throwable)


    private fun eventTransformer(): ObservableTransformer<T, S> {
        return ObservableTransformer { upstream -> applyEvents(upstream) }
    }

    private fun applyEvents(upstream: Observable<T>): ObservableSource<S> {
        // flatMap lets states from several in-flight events interleave; an error from any of them
        // ends the subscription and goes to onError.
        return upstream.flatMap(EventMapper())
    }

    init {
        // Subscribes during construction, before subclass fields are initialized.
        bind()
    }

    fun bind() {
        subscriptions.add(
            events.hide()
                .compose(eventTransformer())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .lift(SideEffectTransformer<S>(Consumer { setState(it) }))
                .subscribe(
                    { onNext(it) },
                    { onError(it) }

                )

        )
    }

    fun setState(state: S): S {
        this.state = state
        return state
    }

    fun getState(): S {
        return state
    }

    private fun onError(throwable: Throwable) {
        onError(state, throwable)
    }

    private fun onNext(newState: S) {
        try {
            onStateChanged(state, newState)
        }
        catch (e: Throwable)
        {
            // If onStateChanged throws, the error is reported and passed to onError, and setState
            // still stores newState afterward.
            ErrorReporter.report(e)
            onError(state, e)
        }
    }
}
