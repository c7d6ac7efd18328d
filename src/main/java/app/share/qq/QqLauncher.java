/*
 * Starts the Tencent sign-in and share activities after storing the caller's listener in a static
 * field, and opens a QQ chat through the mqqwpa scheme. Only one listener is held, so each new
 * login or share replaces the previous one.
 */
package app.share.qq;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import apache.rio.kluas_third.qq.ui.TencentLoginActivity;
import apache.rio.kluas_third.qq.ui.TencentShareActivity;

import app.share.QqConfig;
import app.util.ToastUtils;

/**
 * Starts the QQ sign-in and share pages. The listener is kept here for the Tencent activities.
 */
public class QqLauncher {
    public static QqListener listener;

    public static void login(Activity activity, QqListener qqListener) {
        // Set before the activity starts, so the listener is in place when the Tencent page
        // reports back.
        listener = qqListener;
        activity.startActivity(new Intent(activity, TencentLoginActivity.class));
    }

    public static void share(Activity activity, QqListener qqListener, Bundle params) {
        listener = qqListener;
        Intent intent = new Intent(activity, TencentShareActivity.class);
        intent.putExtra(TencentShareActivity.KEY_SHARE_PARAMS, params);
        activity.startActivity(intent);
    }

    /**
     * Opens a QQ chat with the customer-service number QqConfig.qqNumber.
     */
    public static void openQqChat(Context context) {
        String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + QqConfig.qqNumber + "&version=1";
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK lets this start from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showShortToast("请先安装QQ");
        }
    }
}
