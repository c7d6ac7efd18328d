/*
 * Runs QQ login and reports the result to QqLauncher.listener. onCreate starts tencent.login,
 * logging out first when a session is still valid, and builds a Handler on the main thread. The
 * login onComplete parses the token JSON, stores the token and openid, then asks for the user
 * profile. The profile callback posts a message whose what code (0 result, 1 error, 2 cancel) the
 * handler turns into a QQUserInfo or an Exception for the listener, and every message finishes the
 * activity. onDestroy nulls the handler, so profile callbacks that arrive later are dropped.
 */
package apache.rio.kluas_third.qq.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import apache.rio.kluas_third.R;
import apache.rio.kluas_third.qq.bean.QQUserInfo;

import app.share.qq.QqLauncher;

import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * qq 三方登录界面
 */
public class TencentLoginActivity extends BaseTencentActivity {

    public static final String TAG = TencentLoginActivity.class.getSimpleName();
    /**
     * Each callback copies this field into a local before the null check, so the value checked is
     * the one sent to.
     */
    public Handler handler;

    @Override
    public void onCancel() {
        // The base method only logs; a cancelled login is reported to the listener as an error.
        super.onCancel();
        QqLauncher.listener.onError(new Exception(""));
        finish();
    }

    @Override
    public void onComplete(Object o) {
        super.onComplete(o);
        try {
            JSONObject jsonObject = new JSONObject(o.toString());
            // getString throws JSONException when a key is absent, which sends control to the
            // catch block below; all three keys must be present.
            String accessToken = jsonObject.getString("access_token");
            String expiresIn = jsonObject.getString("expires_in");
            String openID = jsonObject.getString("openid");
            // When any value is empty nothing is stored, and the profile request below still runs
            // with the instance's existing token.
            if (!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(expiresIn) && !TextUtils.isEmpty(openID)) {
                tencent.setAccessToken(accessToken, expiresIn);
                tencent.setOpenId(openID);
            }

            UserInfo userInfo = new UserInfo(this, tencent.getQQToken());
            // The profile request is asynchronous; its callbacks only post messages, so the
            // listener is always called from the handler's main-thread loop.
            userInfo.getUserInfo(new IUiListener() {
                @Override
                public void onCancel() {
                    Message msg = new Message();
                    // Code 2 means cancelled and carries no payload.
                    msg.what = 2;
                    Handler target = handler;
                    if (target != null) {
                        target.sendMessage(msg);
                    }

                }

                @Override
                public void onComplete(Object response) {
                    Message msg = new Message();
                    msg.obj = response;
                    // Code 0 carries the raw response, which the handler parses through toString.
                    msg.what = 0;
                    Handler target = handler;
                    if (target != null) {
                        target.sendMessage(msg);
                    }
                }

                @Override
                public void onError(UiError uiError) {
                    Message msg = new Message();
                    // Code 1 carries the UiError for the handler to unpack.
                    msg.what = 1;
                    msg.obj = uiError;
                    Handler target = handler;
                    if (target != null) {
                        target.sendMessage(msg);
                    }
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
            QqLauncher.listener.onError(e);
            finish();
        }
    }

    @Override
    public void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qq_login);
        // tencent is null when the base onCreate finished early, and then no login starts.
        if (tencent != null) {
            if (!tencent.isSessionValid()) {
                tencent.login(this, "all", this);
            } else {
                // Logging out first forces a fresh authorization even when a session is still
                // valid.
                tencent.logout(this);
                tencent.login(this, "all", this);
            }
        }

        handler = new Handler() {
            public void handleMessage(Message msg) {

                switch (msg.what) {
                    case 0:
                        // Any absent key or value of the wrong type throws JSONException, so the
                        // listener gets onError instead of onLoginSuccess.
                        JSONObject response = null;
                        try {
                            response = new JSONObject(msg.obj.toString());
                            Log.d(TAG, "reslut msg:" + msg.obj.toString());

                            QQUserInfo info = new QQUserInfo();
                            info.setCity(response.getString("city"));
                            info.setProvince(response.getString("province"));
                            info.setGender(response.getString("gender"));
                            info.setNickname(response.getString("nickname"));
                            info.setIs_lost(response.getInt("is_lost"));
                            info.setFigureurl(response.getString("figureurl"));
                            info.setFigureurl_1(response.getString("figureurl_1"));
                            info.setFigureurl_2(response.getString("figureurl_2"));
                            info.setFigureurl_qq_2(response.getString("figureurl_qq_2"));
                            info.setFigureurl_qq_1(response.getString("figureurl_qq_1"));
                            info.setLevel(response.getString("level"));
                            info.setMsg(response.getString("msg"));
                            info.setVip(response.getString("vip"));
                            info.setRet(response.getInt(""));
                            info.setIs_yellow_year_vip(response.getString("is_yellow_year_vip"));
                            info.setYellow_vip_level(response.getString("yellow_vip_level"));
                            info.setIs_yellow_vip(response.getString("is_yellow_vip"));

                            // The openid comes from the Tencent instance, where onComplete stored
                            // it.
                            QqLauncher.listener.onLoginSuccess(info, tencent.getOpenId());
                        } catch (JSONException e) {

                            e.printStackTrace();
                            Log.e(TAG, "error：" + e.getMessage());
                            QqLauncher.listener.onError(e);
                        }

                        break;
                    case 1:

                        UiError error = (UiError) msg.obj;
                        // The message is built from the error code and error text joined by a
                        // comma.
                        QqLauncher.listener.onError(new Exception("" + error.errorCode + "," + error.errorMessage));
                        break;
                    case 2:
                        QqLauncher.listener.onError(new Exception(""));
                        break;
                    default:
                        break;
                }
                // Runs after every message, unknown codes included, so each handled message closes
                // the activity.
                finish();
            }
        };

    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // Once this is null, profile callbacks that arrive after destruction post nothing.
        handler = null;
    }


    @Override
    public void onError(UiError uiError) {
        super.onError(uiError);
        // This handles failures of the login step itself; profile failures come through the
        // handler's case 1.
        QqLauncher.listener.onError(new Exception("" + uiError.errorCode + "," + uiError.errorMessage));
        finish();
    }

}
