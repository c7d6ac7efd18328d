// Stand-in for Umeng's SDK set-up (com.umeng.commonsdk.UMConfigure), which is not served.
// It starts nothing and contacts no server.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, String key, String channel, int deviceType, String pushSecret) {
    }

    public static void setLogEnabled(boolean enabled) {
    }
}
