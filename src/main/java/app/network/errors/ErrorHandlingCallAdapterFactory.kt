/*
 * Wraps the synchronous RxJava3 Retrofit adapter so that errors from Single and Observable calls
 * are turned into ApiException before subscribers see them. The factory asks the Rx factory for an
 * adapter, and if it gets one, wraps it in ErrorHandlingCallAdapter. That adapter lets the Rx
 * adapter build the stream, then attaches an error resumer suited to the stream type.
 */
package app.network.errors

import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import com.landanor.RitchieBros.network.toApiException
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import java.lang.reflect.Type
import io.reactivex.rxjava3.functions.Function
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit

/**
 * Maps errors emitted by the adapted Rx calls before they reach subscribers.
 */
class ErrorHandlingCallAdapterFactory private constructor() : CallAdapter.Factory() {

    companion object {
        @JvmStatic
        fun create(): CallAdapter.Factory = ErrorHandlingCallAdapterFactory()
    }

    /**
     * The synchronous variant runs each call on the subscribing thread rather than scheduling it.
     */
    private val rxAdapterFactory: RxJava3CallAdapterFactory = RxJava3CallAdapterFactory.createSynchronous()

    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<out Any, Any>? {
        // A null from the Rx factory means it cannot handle this return type, so null is passed on
        // and Retrofit tries its other factories.
        val callAdapter = rxAdapterFactory.get(returnType, annotations, retrofit) as CallAdapter<out Any, Any>? ?: return null
        return ErrorHandlingCallAdapter(callAdapter)
    }

    private class ErrorHandlingCallAdapter<R>(private val wrapped: CallAdapter<R, Any>) : CallAdapter<R, Any> {

        override fun responseType(): Type = wrapped.responseType()

        /**
         * Only Single and Observable results get error mapping; any other adapted type, such as
         * Completable or Flowable, is returned unchanged.
         */
        override fun adapt(call: Call<R>): Any {
            val adapted = wrapped.adapt(call)
            return when (adapted) {
                is Single<*> -> (adapted as Single<Any>).onErrorResumeNext(SingleErrorResumer)
                is Observable<*> -> (adapted as Observable<Any>).onErrorResumeNext(ObservableErrorResumer)
                else -> adapted
            }
        }

        /**
         * Re-emits the error after mapping it.
         */
        private object SingleErrorResumer : Function<Throwable, SingleSource<out Any>> {
            /**
             * The mapped error ends the Single, so subscribers still get onError, now with the
             * converted exception.
             */
            override fun apply(throwable: Throwable): SingleSource<out Any> = Single.error(throwable.toApiException())
        }

        /**
         * Re-emits the error after mapping it.
         */
        private object ObservableErrorResumer : Function<Throwable, ObservableSource<out Any>> {
            /**
             * Does the same for Observable streams: the converted exception ends the stream
             * through onError.
             */
            override fun apply(throwable: Throwable): ObservableSource<out Any> = Observable.error<Any>(throwable.toApiException())
        }
    }
}
