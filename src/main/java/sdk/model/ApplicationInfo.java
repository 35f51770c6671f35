package sdk.model;

/**
 * App facts reported by the device info chain: package name, version code, label and version name.
 */
public final class ApplicationInfo {
    private final String packageName;
    private final String versionCode;
    private final String appLabel;
    private final String versionName;

    public ApplicationInfo(String packageName, String versionCode, String appLabel, String versionName) {
        this.packageName = packageName;
        this.versionCode = versionCode;
        this.appLabel = appLabel;
        this.versionName = versionName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAppLabel() {
        return appLabel;
    }
}
