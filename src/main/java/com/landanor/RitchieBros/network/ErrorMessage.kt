package com.landanor.RitchieBros.network

/**
 * The message to show for a failure: the server's error message when it sent one, else the
 * failure's own message.
 */
fun Throwable.errorMessage(): String =
    toApiException().errorResult?.errorMessage ?: message ?: ""
