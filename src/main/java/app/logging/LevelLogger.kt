package app.logging

/**
 * A logger that writes at a level: warning, info, debug or trace, each with an optional throwable.
 */
interface LevelLogger {
    fun isEnabled(level: LogLevel): Boolean
    fun warning(e: Throwable?, msg: () -> String)
    fun info(e: Throwable?, msg: () -> String)
    fun debug(e: Throwable?, msg: () -> String)
    fun trace(e: Throwable?, msg: () -> String)
    fun forLevel(level: LogLevel): Logger

    companion object {
        // No level is enabled, so every message is dropped.
        val noOpLogger: LevelLogger = object : LevelFilteringLogger() {
        }
    }
}
