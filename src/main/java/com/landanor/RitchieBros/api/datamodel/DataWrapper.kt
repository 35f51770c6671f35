package com.landanor.RitchieBros.api.datamodel

/**
 * Holds either a result or the exception that replaced it, with an optional message.
 */
class DataWrapper<T>(val data: T? = null, val exception: Exception? = null, val additionalMessage: String? = null) {

    /**
     * A wrapper with neither data nor an exception also counts as a failure.
     */
    val isSuccess: Boolean
        get() = data != null && exception == null

    companion object {
        @JvmStatic
        fun <T> success(data: T): DataWrapper<T> {
            return DataWrapper(data)
        }

        @JvmStatic
        fun <T> error(exception: Exception, additionalMessage: String? = null): DataWrapper<T> {
            // data stays null here, so isSuccess is false.
            return DataWrapper(exception = exception, additionalMessage = additionalMessage)
        }
    }
}
