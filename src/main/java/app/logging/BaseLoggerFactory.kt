/*
 * Factory base whose getLogger returns the shared no-op LevelLogger for every name.
 */
package app.logging

internal abstract class BaseLoggerFactory : LoggerFactory {

    override fun getLogger(name: String): LevelLogger {
        return LevelLogger.noOpLogger
    }
}
