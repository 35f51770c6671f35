/*
 * Mutable collector of package name, version code, label and version name. build() passes whatever
 * is currently set to a new ApplicationInfo, including null for any setter never called.
 */
package sdk.config;

import sdk.model.ApplicationInfo;

/**
 * Collects the app facts one by one and makes an ApplicationInfo of them.
 */
public final class ApplicationInfoBuilder {
    private String packageName;
    private String versionCode;
    private String appLabel;
    private String versionName;

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public void setAppLabel(String appLabel) {
        this.appLabel = appLabel;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    /**
     * Can be called more than once, and each call makes a new ApplicationInfo from the current
     * values.
     */
    public ApplicationInfo build() {
        return new ApplicationInfo(packageName, versionCode, appLabel, versionName);
    }
}
