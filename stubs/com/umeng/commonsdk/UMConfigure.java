// Stand-in for Umeng's SDK set-up (com.umeng.commonsdk.UMConfigure), which is not served.
// init keeps the app key and channel (read from the manifest meta-data UMENG_APPKEY / UMENG_CHANNEL
// when null, as the real SDK does) and contacts no server.
package com.umeng.commonsdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    public static final int DEVICE_TYPE_BOX = 2;

    public static String appKey;
    public static String channel;
    public static boolean logEnabled;

    public static void init(Context context, String key, String channelName, int deviceType, String pushSecret) {
        appKey = key != null ? key : metaData(context, "UMENG_APPKEY");
        channel = channelName != null ? channelName : metaData(context, "UMENG_CHANNEL");
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    private static String metaData(Context context, String name) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle data = info.metaData;
            return data == null ? null : data.getString(name);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
