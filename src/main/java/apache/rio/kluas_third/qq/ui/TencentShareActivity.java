/*
 * Shares content to QQ: onCreate reads a ready parameter Bundle from the KEY_SHARE_PARAMS extra
 * and passes it to tencent.shareToQQ, with this activity as the callback. Completion reports
 * success to QqLauncher.listener, while cancel and error report an Exception, and each of the
 * three outcomes finishes the activity.
 */
package apache.rio.kluas_third.qq.ui;

import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;

import app.share.qq.QqLauncher;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class TencentShareActivity extends BaseTencentActivity implements IUiListener {
    public static final String KEY_SHARE_PARAMS = "key_share_params";
    public static final String TAG = TencentShareActivity.class.getSimpleName();


    /**
     * Builds the share bundle from separate arguments instead of the intent extra; tencent must be
     * non-null, so the base onCreate must have completed.
     */
    public void shareToQq(String appName, String title, String targetUrl, String summary, String imageUrl, int cflag) {
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title);
        params.putString("summary", summary);
        params.putString("targetUrl", targetUrl);
        params.putString("imageUrl", imageUrl);
        params.putString("appName", appName);
        params.putInt("cflag", cflag);
        tencent.shareToQQ(this, params, this);
    }


    @Override
    public void onCancel() {
        // Unlike onComplete, this skips the base method, so the base log line is not written.
        QqLauncher.listener.onError(new Exception(""));
        finish();
    }

    @Override
    public void onComplete(Object o) {
        super.onComplete(o);
        QqLauncher.listener.onSuccess("");
        finish();
    }

    @Override
    public void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No share starts when the base onCreate finished early and left tencent null.
        if (tencent != null) {
            Bundle params = getIntent().getBundleExtra(KEY_SHARE_PARAMS);
            tencent.shareToQQ(this, params, this);
        }
    }


    @Override
    public void onError(UiError uiError) {
        // Logs the code and message, then reports the failure to the listener and closes the
        // activity.
        Log.e(TAG, "" + uiError.errorCode + "" + uiError.errorMessage);
        QqLauncher.listener.onError(new Exception("" + uiError.errorCode + "," + uiError.errorMessage));
        finish();
    }
}
