// Stand-in for the device-fingerprint SDK (cn.devices.get), which is not publicly served:
// gather() only remembers the app id it was given; nothing is collected or sent.
package cn.devices.get.common;

import android.content.Context;

public class DevicesTool {
    private static DevicesTool instance;
    public final Context context;
    public String appId;

    private DevicesTool(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized DevicesTool getInstance(Context context) {
        if (instance == null) {
            instance = new DevicesTool(context);
        }
        return instance;
    }

    public void gather(String appId) {
        this.appId = appId;
    }
}
