/*
 * Gives Logger implementations no-op defaults so subclasses override only what they need.
 */
package app.logging

internal abstract class BaseLogger : Logger {
    override fun flush(){}
    override fun logMessage(message: () -> String) {}
    override fun logThrowable(ex: Throwable) {}
    override fun addField(key: String, value: Any) {}
}
