/*
 * Central logging and shared state for the data layer. It is a singleton holding the operation
 * registry and an in-memory cache set up with the search repository's policy. Messages go to
 * Logcat and the error reporter on non-debug staging builds, to standard error on debug builds,
 * and nowhere otherwise.
 */
package com.landanor.RitchieBros.data.source

import android.util.Log
import com.landanor.RitchieBros.BuildConfig
import com.landanor.RitchieBros.search.data.SearchDataRepository
import com.landanor.RitchieBros.util.DeviceInfo
import com.landanor.RitchieBros.util.ErrorReporter

object Logger {
    val store = OperationRegistry()

    val isStaging = BuildConfig.VERSION_NAME.endsWith("-staging")
    val isEnabled = isStaging && !DeviceInfo.isDebug()
    val inMemoryCache: InMemoryCache = TimedInMemoryCache().apply {
        addPolicy(SearchDataRepository.cacheConfig)
    }

    fun isDebugBuild() = DeviceInfo.isDebug()

    fun log(tag: String, message: String) {
        when {
            isEnabled -> {
                Log.i(tag, message)
                ErrorReporter.log(Log.INFO, tag, message)
            }
            DeviceInfo.isDebug() -> System.err.println("$tag - $message")
        }
    }

    /**
     * The generator runs only when a message will be written, so building a costly message costs
     * nothing on other builds.
     */
    fun logLazy(tag: String, messageGenerator: () -> String) {
        when {
            isEnabled -> {
                messageGenerator.invoke().also {
                    Log.i(tag, it)
                    ErrorReporter.log(Log.INFO, tag, it)
                }
            }
            DeviceInfo.isDebug() -> System.err.println("$tag - ${messageGenerator()}")
        }
    }
}
