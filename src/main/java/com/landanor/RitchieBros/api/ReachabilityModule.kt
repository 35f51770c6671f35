/*
 * Tests reachability by opening a plain TCP socket to a host and port. Each read of isReachable
 * makes a fresh, blocking connect attempt. The companion wraps one such probe in an Observable
 * that runs it on the io scheduler.
 */
package com.landanor.RitchieBros.api

import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.core.Observable
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Socket

open class ReachabilityModule @JvmOverloads constructor(val hostUrl: String = "www.google.com", val hostPort: Int = 80, val timeout: Int = 0) : IReachabilityModule {

    override val isReachable: Boolean
        get() {

            val socket = Socket()

            try {
                // Socket.connect treats a timeout of 0 as infinite, so with the default the probe
                // can block until the OS gives up.
                socket.connect(InetSocketAddress(hostUrl, hostPort), timeout)
            }
            catch (e: IOException) {
                return false
            }
            finally {
                try {
                    if(socket.isConnected) {
                        socket.close()
                    }
                }
                catch (e: IOException){
                }
            }

            // Any connect that completes without an IOException counts as reachable, even though
            // the socket is closed right away.
            return true

        }

    companion object {

        /**
         * The probe runs on Schedulers.io() and uses the default host with no timeout.
         */
        fun reachableObservable(): Observable<Boolean> =

                Observable.just(ReachabilityModule())
                        .subscribeOn(Schedulers.io())
                        .map { it.isReachable }
    }
}
