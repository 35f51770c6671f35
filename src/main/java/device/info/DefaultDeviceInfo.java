/*
 * Last link that DeviceInfoProvider appends. It supplies fixed SDK application info, and its
 * inherited getters, having no next link, return "unknown".
 */
package device.info;

import sdk.model.ApplicationInfo;

class DefaultDeviceInfo extends DeviceInfoChain implements DeviceInfo {
    @Override // device.info.DeviceInfoChain, device.info.DeviceInfo
    public ApplicationInfo getApplicationInfo() {
        return new ApplicationInfo("android-client-sdk", "5.5.0", "android-client-sdk", "5.5.0");
    }
}
