// Stand-in for the device-fingerprint SDK (cn.devices.get), which is not publicly served:
// gather() collects and sends nothing.
package cn.devices.get.common;

import android.content.Context;

public class DevicesTool {
    private static final DevicesTool INSTANCE = new DevicesTool();

    public static DevicesTool getInstance(Context context) {
        return INSTANCE;
    }

    public void gather(String appId) {
    }
}
