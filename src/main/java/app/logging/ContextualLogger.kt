/*
 * Wraps a LevelLogger so that level checks and forLevel go to the delegate. Warning, info, debug
 * and trace messages are instead handed to LoggerSupport, together with the stored coroutine
 * context and source component name.
 */
package app.logging

import kotlin.coroutines.CoroutineContext

internal class ContextualLogger(
    private val context: CoroutineContext,
    private val delegate: LevelLogger,
    private val sourceComponent: String
) : LevelLogger {

    override fun isEnabled(level: LogLevel): Boolean = delegate.isEnabled(level)

    /**
     * The delegate is not consulted on this path, so isEnabled is not checked here.
     */
    override fun warning(e: Throwable?, msg: () -> String) {
        LoggerSupport.warning(context, sourceComponent, e, msg)
    }

    override fun info(e: Throwable?, msg: () -> String) {
        LoggerSupport.info(context, sourceComponent, e, msg)
    }

    override fun debug(e: Throwable?, msg: () -> String) {
        LoggerSupport.debug(context, sourceComponent, e, msg)
    }

    override fun trace(e: Throwable?, msg: () -> String) {
        LoggerSupport.trace(context, sourceComponent, e, msg)
    }

    override fun forLevel(level: LogLevel): Logger {
        return delegate.forLevel(level)
    }
}
