/*
 * Holds one discovered UPnP device with its display name and UDN. Equality compares only the UDN,
 * so two entries for the same device with different names or Device objects count as equal in list
 * lookups such as contains().
 */
package britenex.ydniu.cling.bean;

import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.model.types.UDN;

public class DeviceInfo {

    private Device device = null;

    private String deviceName = "";

    private UDN udn = null;

    public Device getDevice() {
        return device;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public UDN getUdn() {
        return udn;
    }

    public void setUdn(UDN udn) {
        this.udn = udn;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        // The name and Device reference are ignored, so a device re-announced under a new friendly
        // name still matches its earlier entry.
        DeviceInfo that = (DeviceInfo) o;
        //只按UDN判断是否为同一设备
        return udn.equals(that.udn);
    }
}
