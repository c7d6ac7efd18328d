// Stand-in for the private ad-aggregation library com.thl.thl_advertlibrary (AdvertConfig): it keeps the
// settings the app assigns; no ad SDK is started.
package com.thl.thl_advertlibrary.config;

import android.content.Context;

public class AdvertConfig {
    public static String appId;
    public static String GENERAL_HOST_BUSS;
    public static String appName;

    public static void initAdvert(Context context, String channel, boolean isVip) {
    }

    public static void setFilterActivity(Class<?> activity) {
    }
}
