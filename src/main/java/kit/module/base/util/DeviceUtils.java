package kit.module.base.util;

import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

import apache.rio.kluas_base.base.App;
import app.util.AppPrefs;
import app.util2.AppInfo;

/**
 * Device identity: ANDROID_ID, or, where the system has none, a random id made once and kept in
 * the preferences (pref "device_id").
 */
public class DeviceUtils {

    public static String getDeviceId() {
        String id = Settings.Secure.getString(App.context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(id)) return id;
        id = (String) AppPrefs.getPreference(App.context, "device_id", "");
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString().replace("-", "");
            AppPrefs.putPreference(App.context, "device_id", id);
        }
        return id;
    }

    public static int getVersionCode() {
        return AppInfo.getVersionCode();
    }
}
