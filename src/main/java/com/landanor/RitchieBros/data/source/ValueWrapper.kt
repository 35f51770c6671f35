/*
 * Carries an operation's result value, a validity flag, and any failure converted to ApiException
 * on construction.
 */
package com.landanor.RitchieBros.data.source

import com.landanor.RitchieBros.network.ApiException
import com.landanor.RitchieBros.network.toApiException

class ValueWrapper<V> (val value: V?, val isValid: Boolean = true, error: Throwable? = null) {
    val error: ApiException?

    init {
        this.error = error?.toApiException()
    }
}
