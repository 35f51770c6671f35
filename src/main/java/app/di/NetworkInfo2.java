/*
 * Reports device connectivity. The receiver turns each broadcast into a NetworkStatusEvent that
 * carries isConnected, and each of the three static helpers reads the active network's
 * capabilities afresh.
 */
package app.di;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.landanor.RitchieBros.event.BaseEvent;

/**
 * Connectivity receiver: each CONNECTIVITY_CHANGE is posted as a NetworkStatusEvent on the default
 * EventBus. The static helpers read the active network.
 */
public class NetworkInfo2 extends BroadcastReceiver {

    public static class NetworkStatusEvent extends BaseEvent {
        public final boolean isConnected;

        public NetworkStatusEvent(boolean isConnected) {
            this.isConnected = isConnected;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent itself is not read, so the event reflects the connection state at the moment
        // of delivery.
        new NetworkStatusEvent(isConnected(context)).postToDefault();
    }

    public static boolean isConnected(Context context) {
        // True for any active network that has capabilities, even one without the INTERNET
        // capability; isOnline is the stricter check.
        return getCapabilities(context) != null;
    }

    public static boolean isOnline(Context context) {
        NetworkCapabilities capabilities = getCapabilities(context);
        return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    /**
     * "WIFI", "CELLULAR", "ETHERNET", "OTHER", or "NONE" without a network.
     */
    public static String getNetworkType(Context context) {
        NetworkCapabilities capabilities = getCapabilities(context);
        if (capabilities == null) return "NONE";
        // The checks run in this order, so a network with both Wi-Fi and cellular transports
        // reports WIFI.
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) return "WIFI";
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) return "CELLULAR";
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) return "ETHERNET";
        return "OTHER";
    }

    private static NetworkCapabilities getCapabilities(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when the connectivity service is missing or no capabilities are reported for the
        // active network; every helper treats null as having no network.
        return manager == null ? null : manager.getNetworkCapabilities(manager.getActiveNetwork());
    }
}
