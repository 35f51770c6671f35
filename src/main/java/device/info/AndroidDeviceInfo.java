/*
 * Chain link that describes the device from Build fields and the app from the PackageManager. Its
 * OS and device getters read Build constants directly and never consult the next link.
 * getApplicationInfo assembles package name, version code, label and version name, and falls back
 * to the next link when the package name comes back null. The label alone falls back separately,
 * to the next link's label, if the package cannot be found.
 */
package device.info;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.Locale;

import sdk.config.ApplicationInfoBuilder;
import sdk.model.ApplicationInfo;

class AndroidDeviceInfo extends DeviceInfoChain implements DeviceInfo {
    private final Application application;

    public AndroidDeviceInfo(Application application) {
        this.application = application;
    }

    private String getPackageName() {
        return this.application.getPackageName();
    }

    /**
     * A missing package yields the next link's label, or "unknown" when there is no next link.
     */
    private String getAppLabel() {
        try {
            PackageManager utm = this.application.getPackageManager();
            return utm.getApplicationLabel(utm.getApplicationInfo(this.application.getPackageName(), 0)).toString();
        } catch (PackageManager.NameNotFoundException e) {
            ApplicationInfo applicationInfo = super.getApplicationInfo();
            return applicationInfo.getAppLabel();
        }
    }

    /**
     * From API 28 the long version code is used, which also carries the major version; older
     * releases read the int field. A code of 42 gives "42", and a missing package returns null.
     */
    private String getVersionCode() {
        String version = "";
        try {
            if (Build.VERSION.SDK_INT >= 28) {
                version = String.valueOf(this.application.getPackageManager().getPackageInfo(this.application.getPackageName(), 0).getLongVersionCode());
            } else {
                version = String.valueOf(this.application.getPackageManager().getPackageInfo(this.application.getPackageName(), 0).versionCode);
            }
            return version;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Null when the package is missing, and also when the package declares no version name.
     */
    private String getVersionName() {
        try {
            PackageInfo packageInfo = this.application.getPackageManager().getPackageInfo(this.application.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    @Override // device.info.DeviceInfo
    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    @Override // device.info.DeviceInfo
    public String getOsName() {
        return "Android";
    }

    @Override // device.info.DeviceInfo
    public String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * Joins without a space: API level 34 gives "Android34".
     */
    @Override // device.info.DeviceInfo
    public String getOsFullName() {
        return "Android" + Build.VERSION.SDK_INT;
    }

    @Override // device.info.DeviceInfo
    public ApplicationInfo getApplicationInfo() {
        ApplicationInfoBuilder applicationInfoBuilder = new ApplicationInfoBuilder();
        applicationInfoBuilder.setPackageName(getPackageName());
        applicationInfoBuilder.setVersionCode(getVersionCode());
        applicationInfoBuilder.setAppLabel(getAppLabel());
        applicationInfoBuilder.setVersionName(getVersionName());
        ApplicationInfo applicationInfo = applicationInfoBuilder.build();
        if (applicationInfo.getPackageName() == null) {
            applicationInfo = super.getApplicationInfo();
        }
        return applicationInfo;
    }

    /**
     * Uses only the first configured locale, as a language tag such as "en-US".
     */
    @Override // device.info.DeviceInfo
    public String getLocale() {
        Locale primaryLocale = this.application.getResources().getConfiguration().getLocales().get(0);
        return primaryLocale.toLanguageTag();
    }

    @Override // device.info.DeviceInfo
    public String getModel() {
        return Build.MODEL;
    }
}
