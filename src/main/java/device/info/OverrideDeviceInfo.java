/*
 * Link that answers getApplicationInfo with caller-supplied info; every other getter passes to the
 * next link.
 */
package device.info;

import sdk.model.ApplicationInfo;

class OverrideDeviceInfo extends DeviceInfoChain implements DeviceInfo {
    private ApplicationInfo applicationInfo;

    public OverrideDeviceInfo(ApplicationInfo applicationInfo) {
        this.applicationInfo = applicationInfo;
    }

    @Override // device.info.DeviceInfoChain, device.info.DeviceInfo
    public ApplicationInfo getApplicationInfo() {
        // Supplied info without a package name is ignored, and the next link answers instead.
        if (this.applicationInfo.getPackageName() == null) {
            return super.getApplicationInfo();
        }
        return this.applicationInfo;
    }
}
