/*
 * Stand-in for the QQ open SDK's com.tencent.connect.UserInfo (get_user_info; the SDK and QQ's
 * server are not here). It answers on the main thread with the stand-in account's profile
 * (nickname Tencent.standInNickname). The caller reads the return code under a blank
 * key, so the answer carries it under that same key.
 */
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
    public UserInfo(Context context, QQToken token) {
    }

    public void getUserInfo(IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                JSONObject info = new JSONObject();
                info.put("", 0);
                info.put("msg", "");
                info.put("is_lost", 0);
                info.put("nickname", Tencent.standInNickname);
                info.put("gender", "");
                info.put("province", "");
                info.put("city", "");
                for (String key : new String[]{"figureurl", "figureurl_1", "figureurl_2", "figureurl_qq_1", "figureurl_qq_2"}) {
                    info.put(key, "");
                }
                info.put("level", "0");
                info.put("vip", "0");
                info.put("is_yellow_vip", "0");
                info.put("is_yellow_year_vip", "0");
                info.put("yellow_vip_level", "0");
                listener.onComplete(info);
            } catch (JSONException e) {
                listener.onCancel();
            }
        });
    }
}
