/*
 * Base LevelLogger that turns each level method into a call to log, made only when isEnabled
 * approves that level. Both isEnabled and log default to doing nothing, so a subclass must
 * override isEnabled to let any message through and override log to write it.
 */
package app.logging

internal abstract class LevelFilteringLogger : LevelLogger {
    override fun isEnabled(level: LogLevel): Boolean = false
    override fun warning(e: Throwable?, msg: () -> String) {
        if(isEnabled(LogLevel.Warning))
            log(LogLevel.Warning, e, msg)
    }
    override fun info(e: Throwable?, msg: () -> String) {
        if(isEnabled(LogLevel.Info))
            log(LogLevel.Info, e, msg)
    }

    override fun debug(e: Throwable?, msg: () -> String) {
        if(isEnabled(LogLevel.Debug))
            log(LogLevel.Debug, e, msg)
    }

    override fun trace(e: Throwable?, msg: () -> String) {
        if(isEnabled(LogLevel.Trace))
            log(LogLevel.Trace, e, msg)
    }

    open fun log(level: LogLevel, e: Throwable?, msg: () -> String) { }

    override fun forLevel(level: LogLevel): Logger {
        return Logger.noOpLogger
    }
}
