/*
 * Holds one application Context in a static field and reads the running app's own package details
 * through it: version code, version name, package name, label and manifest meta-data. init must
 * run before any getter, because each getter dereferences appContext. The try-wrapped getters then
 * return their fallback (-1 or null) instead of throwing, but getAppName has no such guard.
 */
package app.util2;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

/**
 * 类描述 上下文帮助类
 */

public class AppInfo {

    /**
     * Set only by init, and always to the application context rather than the caller's, so the
     * static field does not hold on to an Activity.
     */
    public static Context appContext;
    public static final String logTag = "";
    /**
     * <p>
     *  初始化 application
     *  Initialize the global Context application
     * @param context context
     */
    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * 获取版本号（整数）
     * @return 当前应用的版本号，失败时为 -1
     */
    public static int getVersionCode() {
        int versionCode = -1;
        try {
            // Any failure here, including a null appContext before init, is caught and leaves the
            // -1 fallback.
            versionCode = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * 获取版本名称，如 1.0.0
     * @return 当前应用的版本名称
     */
    public static String getVersionName() {
        String versionName = null;
        try {
            versionName = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * 获取程序包名
     * @return 当前应用的 包名
     */
    public static String getPackageName() {
        String packageName = null;
        try {
            // A failure leaves null here, and that null is still logged and returned.
            packageName = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).packageName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d(logTag, "packageName :" + packageName);
        return packageName;
    }

    /**
     * 获取应用名称
     */
    public static String getAppName() {
        return appContext.getApplicationInfo().loadLabel(appContext.getPackageManager()).toString();
    }

    public static String getMetaData(String key) {
        String value = null;
        ApplicationInfo appInfo = null;
        try {
            appInfo = appContext.getPackageManager().getApplicationInfo(
                    appContext.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo != null && appInfo.metaData != null) {
                // Meta-data values keep their manifest type, and toString turns an integer value 5
                // into "5". A missing key or an absent meta-data bundle gives null.
                Object v = appInfo.metaData.get(key);
                if (v != null) {
                    value = v.toString();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }
}
