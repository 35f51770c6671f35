/*
 * Base link of a fallback chain: each getter delegates to the next link when one is set, and a
 * link without a successor answers "unknown". Subclasses override only the getters they can answer
 * and call super to fall through.
 */
package device.info;

import sdk.model.ApplicationInfo;

class DeviceInfoChain implements DeviceInfo {
    /**
     * Fallback link; null marks the end of the chain.
     */
    protected DeviceInfoChain next;

    DeviceInfoChain() {
    }

    @Override // device.info.DeviceInfo
    public String getOsVersion() {
        if (this.next != null) {
            return this.next.getOsVersion();
        }
        return "unknown";
    }

    @Override // device.info.DeviceInfo
    public String getOsName() {
        if (this.next != null) {
            return this.next.getOsName();
        }
        return "unknown";
    }

    @Override // device.info.DeviceInfo
    public String getManufacturer() {
        if (this.next != null) {
            return this.next.getManufacturer();
        }
        return "unknown";
    }

    @Override // device.info.DeviceInfo
    public String getOsFullName() {
        if (this.next != null) {
            return this.next.getOsFullName();
        }
        return "unknown";
    }

    /**
     * Replaces any existing successor. DeviceInfoProvider.build calls it for every link except the
     * last.
     */
    public void setNext(DeviceInfoChain next) {
        this.next = next;
    }

    @Override // device.info.DeviceInfo
    public ApplicationInfo getApplicationInfo() {
        if (this.next != null) {
            return this.next.getApplicationInfo();
        }
        // End of the chain: all four fields hold the placeholder.
        return new ApplicationInfo("unknown", "unknown", "unknown", "unknown");
    }

    @Override // device.info.DeviceInfo
    public String getLocale() {
        if (this.next != null) {
            return this.next.getLocale();
        }
        return "unknown";
    }

    @Override // device.info.DeviceInfo
    public String getModel() {
        if (this.next != null) {
            return this.next.getModel();
        }
        return "unknown";
    }
}
