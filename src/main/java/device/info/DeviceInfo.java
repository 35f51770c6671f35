/*
 * Device and application details that DeviceInfoProvider.build() returns, backed by a chain of
 * links.
 */
package device.info;

import sdk.model.ApplicationInfo;

public interface DeviceInfo {
    ApplicationInfo getApplicationInfo();

    String getLocale();

    String getManufacturer();

    String getModel();

    String getOsFullName();

    String getOsName();

    String getOsVersion();
}
