/*
 * Returns true for the two connectivity exceptions defined in this package and for unknown-host
 * and socket-timeout errors.
 */
package com.landanor.RitchieBros.api

import java.net.SocketTimeoutException
import java.net.UnknownHostException

fun Throwable.isReachabilityException(): Boolean = (this is NotConnectedToInterWebException
        || this is UnreachableHostURLException
        || this is UnknownHostException
        || this is SocketTimeoutException)
