/*
 * Builds a fresh chain on each build() call from whatever has been set. The override link comes
 * first if application info was supplied, then the Android link if an Application was supplied,
 * then DefaultDeviceInfo, which is always appended.
 */
package device.info;

import sdk.model.ApplicationInfo;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

public class DeviceInfoProvider {
    private Application application;
    private ApplicationInfo applicationInfo;

    public DeviceInfo build() {
        List<DeviceInfoChain> deviceInfos = new ArrayList<>();
        if (this.applicationInfo != null) {
            deviceInfos.add(new OverrideDeviceInfo(this.applicationInfo));
        }
        if (this.application != null) {
            deviceInfos.add(new AndroidDeviceInfo(this.application));
        }
        deviceInfos.add(new DefaultDeviceInfo());
        // Link each source to the next one as its fallback
        for (int i = 0; i < deviceInfos.size() - 1; i++) {
            deviceInfos.get(i).setNext(deviceInfos.get(i + 1));
        }
        // With neither setter called, the list holds only DefaultDeviceInfo, the loop runs zero
        // times, and that link is returned.
        return deviceInfos.get(0);
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    public void setApplicationInfo(ApplicationInfo applicationInfo) {
        this.applicationInfo = applicationInfo;
    }
}
