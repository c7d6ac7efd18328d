/*
 * Signs the user in through WeChat or QQ, or lets them skip. A tap starts the third-party login,
 * and its listener receives the user info. bindWechatAccount or bindQqAccount then shows a loading
 * dialog and posts openid, nickname and avatar to UserApi.bindThird. If binding succeeds,
 * requestLoginInfo fetches the account, merges it into the login_info preference, shows a toast
 * and closes the screen. WeChat auth responses arrive over EventBus, so the activity registers in
 * initView and unregisters in onDestroy. The failure branches of the network callbacks dismiss the
 * loading dialogs.
 */
package com.ralvania.note.ui.login;

import android.Manifest;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import apache.rio.kluas_base.bean.LoginBean;
import apache.rio.kluas_third.qq.bean.QQUserInfo;
import apache.rio.kluas_third.wx.bean.WXUserInfo;
import apache.rio.kluas_third.wx.event.WxLoginMsg;

import butterknife.BindView;
import butterknife.OnClick;

import app.util.AppPrefs;
import app.util.LogHelper;
import app.util.ToastUtils;
import app.share.qq.QqLauncher;
import app.share.qq.QqListener;
import app.share.wx.WxListener;
import app.share.wx.api.WxAuthManager;
import app.share.wx.api.WxShareManager;

import com.google.gson.Gson;
import com.ralvania.note.R;
import com.ralvania.note.base.RootActivity;
import com.ralvania.note.http.base.BaseModel;
import com.ralvania.note.http.base.BaseObserver;
import com.ralvania.note.http.request.BindParams;
import com.ralvania.note.http.response.FeedbackBean;
import com.ralvania.note.ui.webview.WebActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import app.api.UserApi;
import app.ui.dialog.DialogFactory;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends RootActivity {

    public static final String TAG = LoginActivity.class.getSimpleName();

    @BindView(R.id.login_skip_btn)
    public TextView loginSkipBtn;
    @BindView(R.id.user_agreement_about)
    public TextView userAgreementAbout;
    @BindView(R.id.user_privacy_about)
    public TextView userPrivacyAbout;
    @BindView(R.id.about_bottom_layout)
    public LinearLayout aboutBottomLayout;
    @BindView(R.id.wechat_login_btn)
    public LinearLayout wechatLoginBtn;
    @BindView(R.id.qq_login_btn)
    public LinearLayout qqLoginBtn;

    @BindView(R.id.login_title)
    public TextView loginTitle;
    @BindView(R.id.ll_login)
    public LinearLayout llLogin;

    public AlertDialog qqDialog;
    public AlertDialog wechatDialog;

    @Override
    public int getLayoutId() {
        return R.layout.login_activity_main;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        activity = this;

        // Registration is needed for onReceiveWxEvent to receive WeChat auth results. It is undone
        // in onDestroy.
        EventBus.getDefault().register(this);//监听事件总线
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initData() {

    }

    private void showSuccessAndFinish(){
        ToastUtils.showShortToast("登录成功！");
        // Closes the screen 400 ms after the toast. new Handler() binds to the calling thread's
        // Looper, so this must be called on a thread that has one.
        new Handler().postDelayed(this::finish, 400);
    }

    private void openWebPage(String url,String title){
        Bundle bundle = new Bundle();
        // The URL and page title reach WebActivity under these two bundle keys.
        bundle.putString("webviewurl", url);
        bundle.putString("title", title);
        openPage(WebActivity.class, bundle);
    }

    @OnClick({R.id.login_skip_btn, R.id.wechat_login_btn, R.id.qq_login_btn, R.id.user_agreement_about, R.id.user_privacy_about})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.login_skip_btn://跳过
                // Skipping closes the screen without storing any login data.
                finish();
                break;
            case R.id.wechat_login_btn://微信登录
                // The result comes back through wechatLoginListener, partly by way of the
                // WxLoginMsg event handled in onReceiveWxEvent.
                WxShareManager.getInstance().loginWx(activity,wechatLoginListener);
                break;
            case R.id.qq_login_btn://QQ登录
                QqLauncher.login(this,qqLoginListener);
                break;
            case R.id.user_agreement_about://用户协议
                openWebPage("http://www.notes-app.example/5766ba6f-5eeb-46f7-b6f4-e8dc5ccc2ef0.html","用户协议");
                break;
            case R.id.user_privacy_about://隐私政策
                openWebPage("http://www.notes-app.example/0294a31e-467f-48bb-b74a-546991e7a28d.html","隐私政策");
                break;
        }
    }

    /**
     * 微信监听
     */
    public WxListener wechatLoginListener = new WxListener(){
        @Override
        public void onError(Exception e) {
            Log.e(TAG,"wechat login,onFailed :" + e.getMessage());
            ToastUtils.showShortToast("微信登录异常，请换其他方式登录:"+e.getMessage());
        }

        @Override
        public void onUserInfo(WXUserInfo info) {
            super.onUserInfo(info);
            // Hops to the UI thread because bindWechatAccount creates and shows a dialog.
            runOnUiThread(() -> {
                Log.d(TAG,"wechat login,onSuccess :" + String.valueOf(info));
                bindWechatAccount(info);
            });
        }
    };


    /**
     * qq监听
     */
    public QqListener qqLoginListener = new QqListener() {
        @Override
        public void onError(Exception e) {
            Log.e(TAG,"qq third error:" + e.getMessage());
            ToastUtils.showShortToast("QQ登录异常,请换其他方式登录");
        }

        @Override
        public void onUserInfo(QQUserInfo info, String openId) {
            super.onUserInfo(info, openId);
            // Same reason as the WeChat path: bindQqAccount shows a dialog, so it must run on the
            // UI thread.
            runOnUiThread(() -> {
                Log.d(TAG,"qq onLoginSuccess, user: " + info.toString());
                Log.d(TAG,"qq onLoginSuccess ,openId:" + openId);
                bindQqAccount(info,openId);
            });
        }
    };


    @Override
    public String[] getRequiredPermissions() {
        return new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.VIBRATE,
        };
    }

    @Override
    public void onPermissionsDenied(List<String> permissions) {
        super.onPermissionsDenied(permissions);
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Matches the register call in initView, so the bus no longer holds this activity.
        EventBus.getDefault().unregister(this);
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveWxEvent(WxLoginMsg event) {
        Log.e(TAG, "onReceiveWxEvent :" + event.getResp());
        BaseResp resp = event.getResp();
        // Only SendAuth.Resp responses are passed to the auth manager, and any other response type
        // is dropped.
        if (resp instanceof SendAuth.Resp) {
            WxAuthManager.getInstance().handleResp(resp,wechatLoginListener);
        }
    }

    @Override
    public void onResume(){
        super.onResume();
        // Resets this preference flag on every resume of the login screen.
        AppPrefs.setShowPwdAndBackground(this, false);
    }

    private void requestLoginInfo() {
        UserApi.getLoginInfo(new BaseObserver<BaseModel<LoginBean>>(this){
            @Override
            public void onNext(BaseModel<LoginBean> response) {
                if (response.isSuccess()) {
                    LoginBean loginBean = response.getData();
                    LogHelper.print(LoginActivity.TAG,"login info, uid:" + (loginBean == null ? null : loginBean.getUid()));
                    // A successful response with null data only dismisses the dialogs, leaving the
                    // screen open with no toast.
                    if (loginBean != null) {
                        saveLoginInfo(loginBean);
                        showSuccessAndFinish();
                    }
                    dismissDialogs();
                } else {
                    Log.d(LoginActivity.TAG,"login info failed:" + response.toString());
                    dismissDialogs();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dismissDialogs();
            }
        });
    }


    private void bindWechatAccount(WXUserInfo info) {
        wechatDialog = DialogFactory.getInstance().createLoadingDialog(activity,
                "正在同步账号信息...",false);
        wechatDialog .show();
        BindParams params = new BindParams();
        params.setType("wx");
        // The WeChat openid comes from the user info, while the QQ path uses the openId passed
        // alongside it.
        params.setOpenid(info.getOpenid());
        params.setNickname(info.getNickname());
        params.setAvatar(info.getHeadimgurl());
        // Success continues to requestLoginInfo, which shares the open dialog and dismisses it
        // when done.
        UserApi.bindThird(params, new BaseObserver<FeedbackBean>(this){
            @Override
            public void onNext(FeedbackBean baseModel) {
                if (baseModel.isSuccess()) {
                    requestLoginInfo();
                } else {
                    ToastUtils.showShortToast("微信登录异常，请换其他方式登录");
                    dismissDialogs();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dismissDialogs();
                ToastUtils.showShortToast("微信绑定异常");
                new Exception(LoginActivity.TAG + ": wechat bind error")
                        .printStackTrace();
            }
        });
    }

    private void bindQqAccount(QQUserInfo info ,String openId){
        qqDialog = DialogFactory.getInstance().createLoadingDialog(activity,
                "正在同步账号信息...",false);
        qqDialog.show();
        BindParams params = new BindParams();
        params.setType("qq");
        params.setOpenid(openId);
        params.setNickname(info.getNickname());
        // figureurl_qq_1 from the QQ profile is used as the avatar.
        params.setAvatar(info.getFigureurl_qq_1());

        UserApi.bindThird(params, new BaseObserver<FeedbackBean>(this) {
            @Override
            public void onNext(FeedbackBean response) {
                if (response.isSuccess()) {
                    requestLoginInfo();
                } else {
                    ToastUtils.showShortToast("QQ登录异常，请换其他方式登录");
                    dismissDialogs();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dismissDialogs();
                ToastUtils.showShortToast("qq绑定异常");
                new Exception(LoginActivity.TAG + ": qq bind error")
                        .printStackTrace();
            }
        });
    }

    private void dismissDialogs(){
        // Runs on the UI thread because it can be reached from network callbacks. Both dialogs are
        // null-checked because only one login flow may have created its dialog.
        runOnUiThread(()->{
            if (qqDialog != null){
                qqDialog.dismiss();
            }
            if (wechatDialog != null){
                wechatDialog.dismiss();
            }
        });
    }


    private void saveLoginInfo(LoginBean bean){
        LogHelper.print(TAG,"login info, uid:" + (bean == null ? null : bean.getUid()));
        Gson gson = new Gson() ;
        // Reads the stored login_info JSON, falling back to a fresh LoginBean's toString output,
        // which Gson must be able to parse.
        String  loginInfo = (String) AppPrefs.getPreference(activity,"login_info",new LoginBean().toString());
        LoginBean login = gson.fromJson(loginInfo, LoginBean.class);
        // bean must be non-null here, which requestLoginInfo checks. The eight copied fields
        // overwrite stored values, and any other stored fields are kept.
        login.setUid(bean.getUid());
        login.setMobile(bean.getMobile());
        login.setNickname(bean.getNickname());
        login.setAvatar(bean.getAvatar());
        login.setToken(bean.getToken());
        login.setIsVip(bean.getIsVip());
        login.setVipExpireDate(bean.getVipExpireDate());
        login.setVipExpireText(bean.getVipExpireText());
        AppPrefs.putPreference(activity, "login_info", login.toString());
    }
}
