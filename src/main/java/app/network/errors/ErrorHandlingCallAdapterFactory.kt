package app.network.errors

import Hb.g_2
import com.landanor.RitchieBros.network.toApiException
import io.reactivex.rxjava3.core.o_2
import io.reactivex.rxjava3.core.t_2
import io.reactivex.rxjava3.core.x_2
import io.reactivex.rxjava3.core.z_2
import java.lang.reflect.Type
import qc.n_2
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
     * One underlying factory is created per instance and reused for every call.
     */
    private val rxAdapterFactory: g_2 = g_2.a()

    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<out Any, Any> {
        // The wrapped adapter decides the response type and the adapted result type.
        val callAdapter = rxAdapterFactory.get(returnType, annotations, retrofit) as CallAdapter<out Any, Any>
        return ErrorHandlingCallAdapter(callAdapter)
    }

    private class ErrorHandlingCallAdapter<R>(private val wrapped: CallAdapter<R, Any>) : CallAdapter<R, Any> {

        override fun responseType(): Type = wrapped.responseType()

        override fun adapt(call: Call<R>): Any {
            val adapted = wrapped.adapt(call)
            // Only these two result types get their errors mapped. Any other result is returned
            // unchanged.
            return when (adapted) {
                is x_2<*> -> (adapted as x_2<Any>).k(SingleErrorResumer)
                is o_2<*> -> (adapted as o_2<Any>).onErrorResumeNext(ObservableErrorResumer)
                else -> adapted
            }
        }

        /**
         * Re-emits the error after mapping it.
         */
        private object SingleErrorResumer : n_2<Throwable, z_2<out Any>> {
            /**
             * The original throwable is replaced by its ApiException form, and no value is
             * emitted.
             */
            override fun apply(throwable: Throwable): z_2<out Any> = x_2.e(throwable.toApiException())
        }

        /**
         * Re-emits the error after mapping it.
         */
        private object ObservableErrorResumer : n_2<Throwable, t_2<out Any>> {
            override fun apply(throwable: Throwable): t_2<out Any> = o_2.error<Any>(throwable.toApiException())
        }
    }
}
