/*
 * Reads the app's version and build number from the installed package, OS and hardware names from
 * Build, and the debuggable flag and active network through RBApp.instance. It also deletes
 * directory trees. Every method is static, and those that read the app need RBApp.instance set
 * first.
 */
package com.landanor.RitchieBros.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Build;

import com.landanor.RitchieBros.RBApp;

import java.io.File;
import java.util.Locale;

/**
 * Device, build and app facts read from the platform and the installed package.
 */
public class DeviceInfo {

    public static String getAppVersion() {
        PackageInfo info = getPackageInfo();
        // Empty when the package lookup failed or the manifest has no version name, so callers
        // never get null.
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static String getBuildNumber() {
        PackageInfo info = getPackageInfo();
        // The long version code as decimal text, or empty when the lookup failed.
        return info == null ? "" : String.valueOf(info.getLongVersionCode());
    }

    public static String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * The model, prefixed with the manufacturer unless the model already starts with it.
     */
    public static String getDeviceName() {
        String model = getDeviceModel();
        String manufacturer = getManufacturer();
        // Locale.ROOT keeps the case folding independent of the device language. For example,
        // manufacturer Maker with model X1 gives Maker X1, while model maker X1 stays as it is.
        return model.toLowerCase(Locale.ROOT).startsWith(manufacturer.toLowerCase(Locale.ROOT)) ? model : manufacturer + " " + model;
    }

    public static String getLocale() {
        return Locale.getDefault().toString();
    }

    public static boolean isDebug() {
        return (RBApp.instance.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isDebugBuild() {
        return isDebug();
    }

    /**
     * True when running on the JVM test host rather than on a device.
     */
    public static boolean isTestEnvironment() {
        return "robolectric".equals(Build.FINGERPRINT);
    }

    public static boolean isWifi() {
        ConnectivityManager manager = (ConnectivityManager) RBApp.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = manager.getNetworkCapabilities(manager.getActiveNetwork());
        // No active network, or null capabilities, counts as not on Wi-Fi.
        return capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
    }

    /**
     * Deletes the contents of dir, and dir itself.
     */
    public static boolean clearCache(File dir) {
        if (dir == null) return false;
        // listFiles gives null for a plain file or an unreadable directory, so the recursion stops
        // there.
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                clearCache(child);
            }
        }
        // Children go first because a directory must be empty before it can be deleted. Only this
        // last delete decides the result; failures lower in the tree are not reported.
        return dir.delete();
    }

    private static PackageInfo getPackageInfo() {
        try {
            // A missing package yields null, which the getters turn into empty text.
            return RBApp.instance.getPackageManager().getPackageInfo(RBApp.instance.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
