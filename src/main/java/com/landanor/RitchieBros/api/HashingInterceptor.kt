package com.landanor.RitchieBros.api

import android.content.SharedPreferences
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Gives each request an X-REQUEST-ID when it has none yet, so the id logged for a call is the one
 * sent with it.
 */
class HashingInterceptor(private val preferences: SharedPreferences) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (request.header("X-REQUEST-ID") != null) {
            return chain.proceed(request)
        }
        return chain.proceed(request.newBuilder().header("X-REQUEST-ID", createRequestId()).build())
    }
}
