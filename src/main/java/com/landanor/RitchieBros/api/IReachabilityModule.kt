/*
 * Defines a reachability check and a factory that picks the implementation from the triggering
 * exception. SSLHandshakeException selects GoogleReachabilityModule, which ignores hostUrl, port
 * and timeout; other exceptions get ReachabilityModule built from them.
 */
package com.landanor.RitchieBros.api

import java.io.IOException
import java.net.UnknownHostException
import javax.net.ssl.SSLHandshakeException

interface IReachabilityModule {

    @get:Throws(UnknownHostException::class)
    val isReachable: Boolean

    companion object {
        fun instance(
            hostUrl: String = "www.google.com",
            port: Int = 80,
            timeout: Int = 0,
            exception: IOException
        ): IReachabilityModule =
            if (exception is SSLHandshakeException) {
                GoogleReachabilityModule()
            } else {
                ReachabilityModule(hostUrl, port, timeout)
            }
    }
}
