/*
 * Treats a null NetworkInfo as offline; otherwise it is true while the network is connected or
 * connecting.
 */
package com.landanor.RitchieBros.api

import android.net.NetworkInfo

fun NetworkInfo?.isConnectedToInterWeb() = (this != null && isConnectedOrConnecting)
