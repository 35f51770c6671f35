package com.landanor.RitchieBros.network

import com.landanor.RitchieBros.util.ErrorReporter

/**
 * A failed network call as the app sees it, ready to be logged.
 */
class NetworkError private constructor(val exception: ApiException) {

    fun log() = ErrorReporter.log("NetworkError", "${exception.category} ${exception.httpCode}/${exception.errorCode}: ${exception.message}")

    companion object {
        fun from(throwable: Throwable) = NetworkError(throwable.toApiException())
    }
}
