/*
 * An OkHttp interceptor that fails fast when the device reports no active network and reclassifies
 * I/O failures. It first checks the active network and, if that is offline, throws before any
 * request leaves the device. When the request itself throws an IOException, it probes the
 * configured host through IReachabilityModule. If the probe says the host is unreachable, it
 * throws UnreachableHostURLException; otherwise it rethrows the original error.
 */
package com.landanor.RitchieBros.api

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

class ReachabilityInterceptor
@JvmOverloads
constructor(context: Context,
            private val hostURL: String = DEFAULT_HOST_URL,
            private val hostPort: Int = DEFAULT_HOST_PORT) : Interceptor {

    private val connectManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    private fun getNetworkInfo(): NetworkInfo? =
            connectManager?.activeNetworkInfo

    override fun intercept(chain: Interceptor.Chain): Response {

        // A null NetworkInfo counts as offline here, so the exception carries the request URL.
        if(!getNetworkInfo().isConnectedToInterWeb()) {
            throw NotConnectedToInterWebException(chain.request().url.toString())
        }

        try {
            return chain.proceed(chain.request())
        }
        catch (e: IOException) {

            // The probe is given the host, the port, TIME_OUT (1500) and the caught exception. Its
            // result decides which exception escapes.
            val notReachable = !IReachabilityModule.instance(hostURL, hostPort, TIME_OUT, e).isReachable

            if(notReachable) throw UnreachableHostURLException(hostURL)

            throw e
        }

    }

    companion object {
        const val NO_NETWORK_AVAILABLE_MESSAGE = "There is absolutely no network"
        const val CANNOT_REACH_HOST_URL_MESSAGE = "Cannot reach host url"
        const val ITEM_NOT_FOUND_MESSAGE = "item could not be found"
        const val DEFAULT_HOST_URL = "www.google.com"
        const val DEFAULT_HOST_PORT = 80
        const val TIME_OUT = 1500

        /**
         * This is twice TIME_OUT: 1500 * 2 = 3000.
         */
        const val FRONT_LOADING_TIME_OUT = TIME_OUT * 2
    }
}
