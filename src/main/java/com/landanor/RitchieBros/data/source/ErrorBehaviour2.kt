/*
 * Bundles how a request reacts to failure: the chosen ErrorBehaviour, a predicate over the thrown
 * error, and an optional stream of replacement values. When Logger.isDebugBuild() is true,
 * construction throws for ReturnCustomValue without a provider, and only logs a provider given
 * with any other choice.
 */
package com.landanor.RitchieBros.data.source

import com.landanor.RitchieBros.network.toApiException
import com.landanor.RitchieBros.util.ErrorReporter
import io.reactivex.rxjava3.core.Observable

class ErrorBehaviour2<V>(
    val onError: ErrorBehaviour,
    val errorPredicate: (Throwable) -> Boolean = ::alwaysReturnErrorOnLogoutError,
    val customValueProvider: ((Throwable) -> Observable<ValueWrapper<V>>)? = null
) {
    init {
        if (Logger.isDebugBuild()) {
            if (onError == ErrorBehaviour.ReturnCustomValue && customValueProvider == null)
                throw IllegalArgumentException("returnCustomValue must not be null when ErrorBehaviour.ReturnCustomValue")
            if (onError != ErrorBehaviour.ReturnCustomValue && customValueProvider != null)
                ErrorReporter.log("returnCustomValue is specified when onError is not ErrorBehaviour.ReturnCustomValue")
        }
    }

    companion object {
        /**
         * Default predicate: true only when the error, mapped through toApiException, reports
         * isOauthClientError.
         */
        fun alwaysReturnErrorOnLogoutError(throwable: Throwable) = throwable.toApiException().isOauthClientError()
    }
}
