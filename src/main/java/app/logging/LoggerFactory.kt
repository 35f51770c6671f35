package app.logging

/**
 * Factory for Loggers.
 */
interface LoggerFactory {

    /**
     * Gets or creates a logger for the given name.
     * @param name The name of the logger.
     * @return The logger.
     */
    fun getLogger(name: String): LevelLogger


    companion object {
        /**
         * Returns the no-op logger for every name, so nothing is logged.
         */
        val noOpFactory: LoggerFactory = object : BaseLoggerFactory() {

        }
    }
}
