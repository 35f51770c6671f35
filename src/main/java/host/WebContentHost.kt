package host

import android.net.ConnectivityManager

/**
 * What a web content screen keeps: its connectivity manager and the address it shows.
 */
interface WebContentHost {
    val connectivityManager: ConnectivityManager

    var currentUrl: String

    fun shouldTrackScreen(): Boolean
}
