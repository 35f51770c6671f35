/*
 * Exposes the process-wide default LoggerFactory, visible from Java as a static getter.
 */
package app.logging

import loggers.DefaultLoggerFactory

object LoggerFactories {

    @JvmStatic
    val defaultFactory: LoggerFactory = DefaultLoggerFactory
}
