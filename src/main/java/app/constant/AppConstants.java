/*
 * Collects server and page URLs, request codes, limits and intent keys, plus openPicker, which
 * sizes the photo picker from the VIP flag and the count stored in AppPrefs.
 */
package app.constant;

import android.app.Activity;

import app.picker.PhotoPicker;
import app.util.AppPrefs;

public class AppConstants {
    public static final String PRIVATE_SERVER_URL = "http://api.example";
    public static final String BROWSER_URL = "http://web.example:8080";
    public static final String USER_AGREEMENT_URL = "http://www.company.example/agreement.html";
    public static final String PRIVACY_POLICY_URL = "http://www.company.example/privacy.html";

    /*
     * 最大时长 300 秒
     */
    public static final int MAX_DURATION_SECONDS = 300;
    public static final int PICK_REQUEST_CODE = 9527;
    public static final String OUT_SIDE_PAY_KEY = "out_side_pay";
    public static final int SPLASH_TIMEOUT_MILLIS = 2500;
    public static final int REQUEST_CODE = 0x12;
    public static final int MAX_SELECT_COUNT = 5;
    /**
     * 选择视频
     */
    public static final String SELECT_VIDEO_KEY = "select_video";

    /**
     * 选择名称
     */
    public static final String SELECT_NAME_KEY = "select_name";

    /**
     * 选择文件夹
     */
    public static final String SELECT_FOLDER_KEY = "select_folder";


    public static void openPicker(Activity activity, boolean single) {
        boolean vip = AppPrefs.isVip();
        // A non-VIP user gets 5 minus the stored count, for example 5 - 2 = 3. A count of 5 or
        // more gives 0 or less, which is passed on unchanged.
        int limit = 5 - AppPrefs.getEncodeNum();
        if (vip) {
            // VIP replaces the computed limit with 9, whatever the count.
            limit = 9;
        }
        // The result comes back under REQUEST_CODE (0x12), not PICK_REQUEST_CODE, so the activity
        // must match that code when it handles the result.
        PhotoPicker.builder()
                .setShowCamera(true) // 显示Camera
                .setMultiSelect(!single) // 多选
                .setCrop(false)
                .setMaxCount(limit) // 最大选择图片数目
                .start(activity, REQUEST_CODE);
    }

}
