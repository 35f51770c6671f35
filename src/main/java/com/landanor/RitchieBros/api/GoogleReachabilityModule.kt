/*
 * Checks reachability by fetching /generate_204 over plain HTTP from the first IPv4 address of a
 * fixed host. isReachable is the negation of isCaptivePortal, so a 204 reply means reachable.
 */
package com.landanor.RitchieBros.api

import com.google.firebase.perf.network.FirebasePerfUrlConnection
import java.io.IOException
import java.net.HttpURLConnection
import java.net.Inet4Address
import java.net.InetAddress
import java.net.URL
import java.net.UnknownHostException

/**
 * Uses the Google generate_204 check on the 'clients3' host.
 * Any other response than '204' indicates a captive portal.
 */
internal class GoogleReachabilityModule : IReachabilityModule {

    @get:Throws(UnknownHostException::class)
    override val isReachable: Boolean get() = !isCaptivePortal(DEFAULT_REACHABILITY_SERVER)

    @Suppress("TooGenericExceptionCaught")
    private fun isCaptivePortal(server: String): Boolean {
        // An unresolvable host, or one with no IPv4 address, yields false here, so isReachable
        // reports true without sending any request.
        val sockHost = lookupHost(server) ?: return false
        var urlConnection: HttpURLConnection? = null
        return try {
            val url = URL("http://${sockHost.hostAddress}/generate_204")

            urlConnection = FirebasePerfUrlConnection.instrument(url.openConnection()) as HttpURLConnection
            urlConnection.run {
                // Redirects are not followed, so a redirecting portal shows up as a non-204 code.
                instanceFollowRedirects = false
                connectTimeout = SOCKET_TIMEOUT_MS
                readTimeout = SOCKET_TIMEOUT_MS
                useCaches = false

                getInputStream()
            }
            urlConnection.responseCode != 204
        } catch (ioe: IOException) {
            // Any I/O failure, such as a 10-second connect or read timeout, is treated as a
            // captive portal.
            true
        } finally {
            urlConnection?.disconnect()
        }
    }

    private fun lookupHost(hostname: String): InetAddress? {
        return try {
            val addrs = InetAddress.getAllByName(hostname)
            addrs.firstOrNull { it is Inet4Address }
        } catch (ignored: UnknownHostException) {
            null
        }
    }

    companion object {
        const val DEFAULT_REACHABILITY_SERVER = "clients3.google.com"
        const val SOCKET_TIMEOUT_MS = 10000
    }
}
