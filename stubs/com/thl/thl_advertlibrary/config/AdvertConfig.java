// Stand-in for the private ad-aggregation library com.thl.thl_advertlibrary (AdvertConfig): it only keeps
// the settings the app hands it; no ad SDK is started.
package com.thl.thl_advertlibrary.config;

import android.content.Context;

public class AdvertConfig {
    public static String appId;
    public static String GENERAL_HOST_BUSS;
    public static String appName;
    public static String channel;
    public static boolean isVip;
    public static Class<?> filterActivity;

    public static void initAdvert(Context context, String channel, boolean isVip) {
        AdvertConfig.channel = channel;
        AdvertConfig.isVip = isVip;
    }

    public static void setFilterActivity(Class<?> activity) {
        filterActivity = activity;
    }
}
