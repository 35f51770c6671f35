package com.landanor.RitchieBros.network

import retrofit2.HttpException

/**
 * The !! throws if the source has no response.
 */
class ExtendedHttpException(src: HttpException) : HttpException(src.response()!!) {
    companion object {
        fun wrap(throwable: Throwable): Throwable {
            return when {
                // Non-HTTP and already extended throwables are returned as they are, so nothing is
                // wrapped twice.
                throwable !is HttpException || throwable is ExtendedHttpException ->
                    throwable

                else ->
                    ExtendedHttpException(throwable)
            }
        }
    }

    private val source: HttpException = src
    private var cachedBody: String? = null

    // propagate error body if reading from the stream must be called only once
    val errorBody: String?
        get() {
            // The body is peeked, not used up, so every wrapper of the same error reads it. A null
            // result is not cached, so it is requested again on the next access.
            if (cachedBody == null) {
                cachedBody = source.response()?.errorBody()?.source()?.peek()?.readUtf8()
            }
            return cachedBody
        }
}
