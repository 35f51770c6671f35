package app.logging

interface Logger {

    fun logMessage(message: () -> String)

    fun logThrowable(ex: Throwable)

    fun flush()

    /**
     * Adds a field to be logged when this is logged. This may or may not be supported, it all depends on the underlying implementation of the logger.
     * @param key The name or key of the field.
     * @param value The value of the field.
     */
    fun addField(key: String, value: Any)

    companion object {
        // Shared instance that discards every message, throwable and field; flush does nothing.
        val noOpLogger: Logger = object: BaseLogger() {

        }
    }
}
