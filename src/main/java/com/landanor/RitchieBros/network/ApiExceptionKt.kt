@file:JvmName("ApiExceptionKt")

package com.landanor.RitchieBros.network

/**
 * Ensures that a throwable object is always [ApiException].
 */
fun Throwable.toApiException(): ApiException =
    when {
        // An existing ApiException is returned unchanged rather than wrapped again.
        this is ApiException -> this
        else -> ApiException(ExtendedHttpException.wrap(this))
    }
