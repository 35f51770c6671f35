package com.landanor.RitchieBros.util

import android.net.ConnectivityManager
import android.net.Uri
import com.landanor.RitchieBros.api.NotConnectedToInterWebException
import com.landanor.RitchieBros.api.ReachabilityModule
import com.landanor.RitchieBros.api.datamodel.DataWrapper
import com.landanor.RitchieBros.api.isConnectedToInterWeb
import io.reactivex.rxjava3.core.Observable

object NetworkReachability {

    /**
     * Emits a failure when the device has no network, else whether the url's host accepts a
     * connection on the url's port (1500 ms timeout).
     */
    @JvmStatic
    fun checkConnectivity(url: String, connectivityManager: ConnectivityManager): Observable<DataWrapper<Boolean>> =
        Observable.fromCallable {
            if (!connectivityManager.activeNetworkInfo.isConnectedToInterWeb()) {
                DataWrapper.error(NotConnectedToInterWebException(url))
            } else {
                val uri = Uri.parse(url)
                val port = if (uri.port != -1) uri.port else if (uri.scheme == "https") 443 else 80
                DataWrapper.success(ReachabilityModule(uri.host ?: "", port, 1500).isReachable)
            }
        }
}
