/*
 * Runs the account and settings screen, redrawing its header from the login JSON stored in
 * preferences each time the fragment resumes or lazily loads. One ButterKnife click handler routes
 * taps to login, VIP, sharing, the update check, icon disguise, the album password and the info
 * pages. Logout and account deletion show a loading dialog and call the user API. On success they
 * overwrite the stored login with a default LoginBean and fall back to device login, whose
 * callback saves the new account, redraws the header and closes the dialogs. Share info is fetched
 * on lazy load and cached for the share dialog, while WeChat share results come back over
 * EventBus, registered in initView and unregistered in onDestroyView.
 */
package com.ralvania.note.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import apache.rio.kluas_base.base.App;
import apache.rio.kluas_base.bean.LoginBean;
import apache.rio.kluas_third.qq.bean.ShareBean;
import apache.rio.kluas_third.wx.event.WxShareMsg;
import apache.rio.kluas_update.bean.AppBean;
import apache.rio.kluas_update.bean.DataModel;
import apache.rio.kluas_update.ui.DownloadActivity;

import butterknife.BindView;
import butterknife.OnClick;

import app.util2.AppInfo;
import app.util.AppPrefs;
import kit.module.base.util.DeviceUtils;
import app.util.DialogUtils;
import app.util.LogHelper;
import app.util.ToastUtils;
import app.share.qq.QqLauncher;
import app.share.qq.QqListener;
import app.share.wx.WxListener;
import app.share.wx.api.WxAuthManager;
import app.share.wx.api.WxShareManager;
import lib.core.update.net.UpdateApi;
import lib.core.update.rx.UpdateObserver;
import app.util2.AppUtils;
import app.util2.IconDisguise;

import app.api.UserApi;
import app.ui.dialog.DialogFactory;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.ralvania.note.R;
import com.ralvania.note.base.LazyFragment;
import com.ralvania.note.http.base.BaseModel;
import com.ralvania.note.http.base.BaseObserver;
import com.ralvania.note.http.request.LoginParams;
import com.ralvania.note.http.response.LogoutBean;
import com.ralvania.note.ui.login.LoginActivity;
import com.ralvania.note.ui.me.DisguiseActivity;
import com.ralvania.note.ui.me.FeedBackActivity;
import com.ralvania.note.ui.me.KefuActivity;
import com.ralvania.note.ui.me.OursActivity;
import com.ralvania.note.ui.me.RefreshPwdActivity;
import com.ralvania.note.ui.vip.VipActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import io.reactivex.annotations.NonNull;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Uses the activity field and the navigateTo helpers inherited from LazyFragment; every page this
 * screen opens goes through navigateTo, except the password page, which uses its own launch
 * method.
 */
public class MeFragment extends LazyFragment {

    public static final String TAG = MeFragment.class.getSimpleName();

    /**
     * These views are filled by ButterKnife from the layout when the view is bound;
     * refreshUserInfo and initView write to them, so neither may run before binding.
     */
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.iv_right)
    public ImageView ivRight;
    @BindView(R.id.it_toolbar)
    public LinearLayout itToolbar;
    @BindView(R.id.iv_avatar)
    public ImageView ivAvatar;
    @BindView(R.id.iv_vip_flag)
    public ImageView ivVipFlag;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.tv_desc)
    public TextView tvDesc;
    @BindView(R.id.iv_vip)
    public ImageView ivVip;
    @BindView(R.id.rl_header)
    public RelativeLayout rlHeader;
    @BindView(R.id.menu_icon)
    public LinearLayout menuIcon;
    @BindView(R.id.menu_share)
    public LinearLayout menuShare;
    @BindView(R.id.menu_feedback)
    public LinearLayout menuFeedback;
    @BindView(R.id.menu_kefu)
    public LinearLayout menuKefu;
    @BindView(R.id.menu_pwd)
    public LinearLayout menuPwd;
    @BindView(R.id.menu_aboutus)
    public LinearLayout menuAboutus;
    @BindView(R.id.menu_update)
    public LinearLayout menuUpdate;
    @BindView(R.id.tv_quit)
    public TextView tvQuit;
    @BindView(R.id.tv_destory)
    public TextView tvDestory;
    @BindView(R.id.status_bar)
    public FrameLayout statusBar;

    /**
     * Holds the LoginBean last parsed by refreshUserInfo and is replaced on every refresh;
     * saveLoginInfo uses a local variable of the same name, not this field.
     */
    public LoginBean loginBean;

    /**
     * Shared by both WeChat share calls in showShareDialog and by onReceiveWxEvent, which passes
     * the WeChat response back to this listener; success and error text both reach the user as a
     * short toast.
     */
    public WxListener wxShareListener = new WxListener() {
        @Override
        public void onError(Exception ex) {
            Log.d(TAG, "wxshare,onFailed :" + ex.getMessage());
            ToastUtils.showShortToast(ex.getMessage());
        }

        @Override
        public void onResult(String result) {
            super.onResult(result);
            Log.d(TAG, "wxshare,onSuccess :" + result);

            ToastUtils.showShortToast(result);
        }
    };
    /**
     * The QQ share listener only logs its outcome, so a QQ share never shows a toast, unlike the
     * WeChat listener.
     */
    public QqListener qqShareListener = new QqListener() {
        @Override
        public void onError(Exception ex) {
            Log.e(TAG, "qq error:" + ex.getMessage());
        }

        @Override
        public void onResult(String result) {
            super.onResult(result);
            LogHelper.log(TAG, "onSuccess :qq share result:" + result);
        }

    };

    /**
     * Kept in a field, like destroyDialog below, so that dismissDialogs can close it from
     * whichever later callback ends the chain, including the device-login callback.
     */
    public AlertDialog logoutDialog;


    public AlertDialog destroyDialog;

    @Override
    public int getLayoutId() {
        return R.layout.mine_fragment_main;
    }

    @Override
    public void initData() {
    }

    @Override
    public boolean canLazyLoad() {
        return true;
    }

    /**
     * Redraws the header on every return to this screen, so login, VIP or password changes saved
     * by other pages show up here without an explicit callback.
     */
    @Override
    public void onResume() {
        LogHelper.d("onResume()....");
        super.onResume();
        //重新刷新信息
        refreshUserInfo();
    }

    /**
     * 刷新用户信息
     */
    private void refreshUserInfo() {
        // The visitor check decides the layout first, but the visitor branch still reads the VIP
        // fields from the parsed bean.
        boolean isVisitor = AppPrefs.isPlaceholderUser();
        LogHelper.d(TAG, "isVisitorMode :" + isVisitor);
        // The fallback value and every write to "login_info" use LoginBean.toString(), so the Gson
        // parse below relies on that method producing JSON that Gson can read back into a
        // LoginBean.
        String loginInfo = (String) AppPrefs.getPreference(activity, "login_info", new LoginBean().toString());
        LogHelper.d(TAG, "LoginBean :" + loginInfo);

        loginBean = new Gson().fromJson(loginInfo, LoginBean.class);
        // Visitor mode hides the delete button, shows the visitor label with a tap-to-log-in hint
        // and the default avatar, and makes the quit button INVISIBLE so it keeps its space in the
        // layout.
        if (isVisitor) {
            LogHelper.log(TAG, "getUserInfo isVisitorMode");
            tvDestory.setVisibility(View.GONE);
            tvName.setText("游客模式");
            tvDesc.setText("点击立即登录");
            ivAvatar.setImageResource(R.mipmap.img_touxiang);

            // A visitor marked as VIP still gets the badge, an expiry line in place of the hint,
            // and the album-password menu.
            if (loginBean.getIsVip()) {
                ivVipFlag.setVisibility(View.VISIBLE);
                tvDesc.setText(loginBean.getVipExpireDate() + " 到期");
                menuPwd.setVisibility(View.VISIBLE);
            } else {
                ivVipFlag.setVisibility(View.GONE);
                menuPwd.setVisibility(View.GONE);
            }
            tvQuit.setVisibility(View.INVISIBLE);
        } else {
            LogHelper.d(TAG, "getUserInfo isnot VisitorMode");
            // With an empty token, the name, avatar and VIP views keep whatever they showed
            // before, and only the quit and delete buttons below are changed.
            if (!TextUtils.isEmpty(loginBean.getToken())) {
                String mobile = loginBean.getMobile();
                if (!TextUtils.isEmpty(mobile)) {
                    // 手机号中间四位打码显示
                    String xingmingStr = mobile.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
                    tvName.setText(xingmingStr);
                } else {
                    // The nickname is shown only when there is no mobile number; if both are
                    // empty, a dash placeholder is shown instead.
                    String nickname = loginBean.getNickname();
                    if (TextUtils.isEmpty(nickname)) {
                        tvName.setText("------");
                    } else {
                        tvName.setText(nickname);
                    }
                }

                String avatar = loginBean.getAvatar();
                LogHelper.log("getUserInfo: " + avatar + " size:" + (avatar == null ? 0 : avatar.length()));
                // A null, empty or whitespace-only avatar gets the default image; otherwise Glide
                // loads the URL into the view with a circular crop.
                if (avatar == null || avatar.trim().length() == 0) {
                    ivAvatar.setImageResource(R.mipmap.img_touxiang);
                } else {
                    if (avatar.length() > 0) {
                        LogHelper.d(TAG, "getUserInfo isnot VisitorMode,Glide load image");
                        Glide.with(this).load(avatar).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(ivAvatar);
                    }
                }

                // Non-VIP users see a "not a VIP yet" line and lose the badge and password menu;
                // VIP users see "<expiry date> 到期" (expires) and both are shown.
                if (!loginBean.getIsVip()) {
                    tvDesc.setText("您还不是VIP用户");
                    ivVipFlag.setVisibility(View.GONE);
                    menuPwd.setVisibility(View.GONE);
                } else {
                    tvDesc.setText(loginBean.getVipExpireDate() + " 到期");
                    ivVipFlag.setVisibility(View.VISIBLE);
                    menuPwd.setVisibility(View.VISIBLE);
                }
            }

            // Every non-visitor state reaches these lines, including an empty token, so quit and
            // delete are always shown when not in visitor mode.
            tvQuit.setVisibility(View.VISIBLE);
            tvDestory.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 更换app图标
     */
    private void openDisguiseSettings() {
        navigateTo(DisguiseActivity.class);
    }

    /**
     * 注销账号
     */
    private void destroyAccount() {
        // The loading dialog stays open until dismissDialogs runs, either from a failed response
        // or error here, or from the device-login step that follows a successful deletion.
        destroyDialog = DialogFactory.getInstance().createLoadingDialog(activity, "正在注销账号，清除账号信息...", false);
        destroyDialog.show();

        UserApi.deleteUser(new BaseObserver<LogoutBean>(this) {
            @Override
            public void onNext(LogoutBean logoutBean) {
                LogHelper.log(MeFragment.TAG, "goDestroy user :" + logoutBean.toString());
                // On success the tip "账号已注销" (account deleted) is shown and the stored login is
                // reset; on a failed response only the dialog closes and no message is shown.
                if (logoutBean.isSuccess()) {
                    onAccountClosed("账号已注销");
                } else {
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

    /**
     * Shows the tip and overwrites the stored login with a default LoginBean, then falls back to
     * device login. That call also closes the loading dialog.
     */
    private void onAccountClosed(String tip) {
        ToastUtils.showShortToast(tip);
        AppPrefs.putPreference(activity.getApplicationContext(), "login_info", new LoginBean().toString());
        loginAsDevice();
    }

    /**
     * 打开登录页面
     */
    private void openLogin() {
        // Only visitors are sent to the login page; tapping the avatar or name while logged in
        // does nothing.
        boolean isVisitor = AppPrefs.isPlaceholderUser();
        if (isVisitor) {
            navigateTo(LoginActivity.class);
        }
    }

    /**
     * 退出登录
     */
    private void logout() {
        // Mirrors destroyAccount: the same loading, success and failure handling, but the API call
        // is logout and the success tip comes from a string resource.
        logoutDialog = DialogFactory.getInstance().createLoadingDialog(activity, "正在退出账号，清除账号信息...", false);
        logoutDialog.show();

        UserApi.logout(new BaseObserver<LogoutBean>(this) {
            @Override
            public void onNext(LogoutBean logoutBean) {
                LogHelper.log(MeFragment.TAG, "goLogout :" + logoutBean.toString());
                if (logoutBean.isSuccess()) {
                    onAccountClosed(getResources().getString(R.string.me_setting_logout_ok));
                } else {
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

    /**
     * 隐藏确认对话框
     */
    private void dismissDialogs() {
        // Dismissing runs on the UI thread, whatever thread the calling observer uses. The null
        // checks cover a dialog that was never created, such as destroyDialog after a plain
        // logout; the fields are not cleared afterwards, so later calls dismiss the same dialogs
        // again.
        activity.runOnUiThread(() -> {
            if (logoutDialog != null) {
                logoutDialog.dismiss();
            }
            if (destroyDialog != null) {
                destroyDialog.dismiss();
            }
        });
    }

    /**
     * 打开VIP页面
     */
    private void openVip() {
        Bundle bundle = new Bundle();
        // Passes the "out_side_pay" int extra through to VipActivity unchanged.
        bundle.putInt("out_side_pay", 9527);
        navigateTo(VipActivity.class, bundle);
    }

    /**
     * 设备免密登录（默认免密登录）
     */
    private void loginAsDevice() {
        // Device login runs only when the stored user's token equals the literal string "null";
        // any other token counts as an existing user, and the method only closes the dialogs.
        String token = AppPrefs.getUser().getToken();
        if (token.equals("null")) {
            LoginParams params = new LoginParams();
            params.setDevice_type(1);
            params.setDevice_id(DeviceUtils.getDeviceId());
            // A successful response with null data still closes the dialogs but saves nothing; a
            // failed response closes them and shows a toast asking the user to log in another way.
            UserApi.skipLogin(params, new BaseObserver<BaseModel<LoginBean>>(this) {

                @Override
                public void onNext(@NonNull BaseModel<LoginBean> t) {
                    LoginBean data = t.getData();
                    Log.d("devlog_100", "onNext2: " + data);
                    if (t.isSuccess()) {
                        if (data != null) {
                            // saveLoginInfo writes the new account and calls refreshUserInfo, so
                            // the header is redrawn before the dialogs close.
                            saveLoginInfo(data);
                        }
                        dismissDialogs();
                    } else {
                        dismissDialogs();
                        ToastUtils.showShortToast("登录异常，请换其他方式登录");
                    }

                }

                @Override
                public void onError(@NonNull Throwable e) {
                    Log.d("devlog_100", "onNext3: ");
                    new Exception("tellmewhy").printStackTrace();
                    super.onError(e);
                    dismissDialogs();
                }
            });

        } else {
            Log.d("devlog_100", "user is already exist: " + AppPrefs.getUser().toString());
            dismissDialogs();
        }
    }

    /**
     * 显示伪装后APP升级对话框
     */
    private void showDisguiseUpdateDialog() {
        // Reached from checkUpdate only when the server asks for a market update while the icon is
        // disguised; this dialog has no negative text set, unlike the other confirm dialogs here.
        DialogFactory.DialogOptions options = new DialogFactory.DialogOptions();
        options.setTitle("版本更新");
        options.setContent("当前处于隐身模式下，为了确保App正常更新，需要以下两步:\n1、先切换到默认模式\n2、退出应用后重新进入应用即可完成升级");
        options.setShowContent(true);
        options.setPositiveText("确认切换");
        AlertDialog dialog = DialogFactory.getInstance().createConfirmCancelDialog(activity, options, new DialogFactory.ConfirmCancelListener() {
            @Override
            public void onConfirm(AlertDialog dialog) {
                // Switches back to the default icon, as the dialog text asks before restarting.
                IconDisguise.resetDisguise(activity);
                dialog.dismiss();
            }

            @Override
            public void onCancel(AlertDialog dialog) {
                dialog.dismiss();
            }
        });
        dialog.show();
        DialogUtils.setCenterDialogWidthOnly(dialog, 300);
    }

    /**
     * 显示退出确认对话框
     */
    private void showLogoutConfirm() {
        // Visitors get a please-log-in toast and no dialog; the same guard appears in
        // showDestroyConfirm.
        if (AppPrefs.isPlaceholderUser()) {
            Toast.makeText(activity, "您还未登录，请登录后操作", Toast.LENGTH_SHORT).show();
            return;
        }
        DialogFactory.DialogOptions options = new DialogFactory.DialogOptions();
        options.setTitle("退出登录");
        options.setContent("确认是否退出登录，退出则下次进入应用时需要重新登录账号！");
        options.setShowContent(true);
        options.setNegativeText("取消");
        options.setPositiveText("确定");
        AlertDialog dialog = DialogFactory.getInstance().createConfirmCancelDialog(activity, options, new DialogFactory.ConfirmCancelListener() {
            @Override
            public void onConfirm(AlertDialog dialog) {
                // The confirm dialog is dismissed before logout so that the loading dialog logout
                // opens is the only one left on screen.
                dialog.dismiss();
                logout();
            }

            @Override
            public void onCancel(AlertDialog dialog) {
                dialog.dismiss();
            }
        });
        dialog.show();
        DialogUtils.setCenterDialogWidthOnly(dialog, 300);
    }

    /**
     * 显示分享弹窗
     */
    private void showShareDialog() {
        // Reads the share info cached by saveShareInfo after fetchShareInfo; if nothing was cached
        // yet, the default ShareBean string is parsed, and isEmpty decides whether to show a
        // "still under review" toast instead of the dialog.
        String infoStr = (String) AppPrefs.getPreference(activity, "share_info", new ShareBean().toString());
        ShareBean bean = new Gson().fromJson(infoStr, ShareBean.class);

        LogHelper.log(TAG, "showShareDialog  info :" + bean.toString());
        if (bean.isEmpty()) {
            ToastUtils.showShortToast("分享信息还在审核中，请稍后再试，谢谢！");
            return;
        }
        AlertDialog dialog = DialogFactory.getInstance().createShareDialog(activity, new DialogFactory.ShareListener() {
            @Override
            public void onQq(AlertDialog dialog) {
                dialog.dismiss();
                Bundle bundle = new Bundle();
                // Reads the preference again at tap time rather than reusing the bean parsed
                // above, so it picks up share info saved while the dialog was open.
                String sharestr = (String) AppPrefs.getPreference(activity, "share_info", new ShareBean().toString());
                ShareBean bean = new Gson().fromJson(sharestr, ShareBean.class);

                LogHelper.log(TAG, "sharestr: " + sharestr);
                LogHelper.log(TAG, "bean: " + bean.toString());

                // The title, description, URL and icon of the cached ShareBean, plus the app name,
                // go to QqLauncher.share under these keys; the req_type and cflag values are
                // passed through unchanged.
                bundle.putInt("req_type", 1);
                bundle.putString("title", bean.getTitle());
                bundle.putString("summary", bean.getDescription());
                bundle.putString("targetUrl", bean.getUrl());
                bundle.putString("imageUrl", bean.getIcon());
                bundle.putString("appName", getString(R.string.app_name));
                bundle.putInt("cflag", 2);
                QqLauncher.share(getActivity(), qqShareListener, bundle);
            }

            @Override
            public void onWechat(AlertDialog dialog) {
                dialog.dismiss();
                // The WeChat button shares with 0 as the second argument; the results reach
                // wxShareListener, directly or through onReceiveWxEvent.
                WxShareManager.getInstance().shareWebpage(activity, 0, wxShareListener);
            }

            @Override
            public void onCancel(AlertDialog dialog) {
                dialog.dismiss();
                // The dialog's cancel callback also starts a WeChat share, with 1 in place of 0.
                WxShareManager.getInstance().shareWebpage(activity, 1, wxShareListener);
            }
        });
        dialog.show();
        DialogUtils.setCenterDialogWidthOnly(dialog, 300);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in initView, so a recreated view registers again; EventBus
        // throws if the same subscriber is registered twice.
        EventBus.getDefault().unregister(this);
    }


    /**
     * 监听微信回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveWxEvent(WxShareMsg event) {
        // Only SendMessageToWX.Resp, the WeChat send-message response, is handled; any other
        // response type posted as WxShareMsg is ignored.
        BaseResp resp = event.getResp();
        if (resp instanceof SendMessageToWX.Resp) {
            WxAuthManager.getInstance().handleResp(resp, wxShareListener);
        }
    }

    @OnClick({R.id.iv_avatar, R.id.iv_vip, R.id.tv_destory, R.id.tv_quit, R.id.menu_icon, R.id.menu_update, R.id.menu_share, R.id.menu_feedback, R.id.menu_kefu, R.id.menu_pwd, R.id.menu_aboutus, R.id.tv_name})
    public void onViewClicked(View view) {
        // The avatar and the name both lead to openLogin. There is no default case, so a click
        // from a view not in the switch does nothing.
        switch (view.getId()) {
            case R.id.iv_avatar:
            case R.id.tv_name:
                openLogin();
                break;
            case R.id.iv_vip:
                openVip();
                break;
            case R.id.tv_destory:
                showDestroyConfirm();
                break;
            case R.id.tv_quit:
                showLogoutConfirm();
                break;
            case R.id.menu_icon://更换App图标
                openDisguiseSettings();
                break;
            case R.id.menu_update://检查更新
                checkUpdate();
                break;
            case R.id.menu_share://分享达人
                showShareDialog();
                break;
            case R.id.menu_feedback://意见反馈
                navigateTo(FeedBackActivity.class);
                break;
            case R.id.menu_kefu://联系客服
                navigateTo(KefuActivity.class);
                break;
            case R.id.menu_pwd://相册密码
                openRefreshPwdPage();
                break;
            case R.id.menu_aboutus://关于我们
                navigateTo(OursActivity.class);
                break;
        }
    }

    private void openRefreshPwdPage() {
        // RefreshPwdActivity.launch gets true when an album password is already stored and false
        // when it is empty or missing.
        String jmxcMm = AppPrefs.getJmxcMm(App.context);
        LogHelper.d(TAG, "相册密码已设置：" + !TextUtils.isEmpty(jmxcMm));
        if (!TextUtils.isEmpty(jmxcMm)) {
            RefreshPwdActivity.launch(getContext(), true);
        } else {
            RefreshPwdActivity.launch(getContext(), false);
        }
    }

    private void checkUpdate() {
        Log.d(TAG, "checkUpdate !");
        // The server picks the update record by app name and by the channel string resource, so
        // each build channel can get its own update info.
        HashMap<String, String> params = new HashMap<>();
        params.put("appname", AppInfo.getAppName());
        params.put("channel", getResources().getString(R.string.channel));
        UpdateApi.getUpdateInfo(params, new UpdateObserver<DataModel<AppBean>>() {
            @Override
            public void onNext(DataModel<AppBean> baseBean) {
                // A failed response, null data, a version that is not newer and a network error
                // all end with the same "already the latest version" toast.
                if (baseBean.isSuccess()) {
                    AppBean appBean = baseBean.getData();
                    LogHelper.log(MeFragment.TAG, "update bean :" + appBean);
                    if (appBean == null) {
                        Toast.makeText(activity, "当前已是最新版本：" + AppInfo.getVersionName(), Toast.LENGTH_SHORT).show();
                    } else {
                        int versionCode = appBean.getVersionCode();
                        int curVersion = AppInfo.getVersionCode();
                        LogHelper.log(MeFragment.TAG, "verisonCode :" + versionCode + ",curVersion : " + curVersion);
                        // For example, server versionCode 12 against installed 11 goes on to the
                        // mode checks, while 11 against 11 shows the latest-version toast.
                        if (versionCode > curVersion) {
                            String isUpdate = appBean.getIsUpdate();
                            String isOut = appBean.getIsOut();
                            Log.d(MeFragment.TAG, "isupdate :" + isUpdate + ",isOut : " + isOut);
                            // When isOut is "1", the check ends with nothing shown. Otherwise
                            // isUpdate "1" downloads at once, "0" asks first, "2" sends the user
                            // to an app market or to the disguise dialog, and any other value does
                            // nothing.
                            if ("1".equalsIgnoreCase(isOut)) {
                                return;
                            } else {
                                if ("1".equalsIgnoreCase(isUpdate)) {
                                    downloadApk(appBean);
                                } else if ("0".equalsIgnoreCase(isUpdate)) {
                                    showUpdateDialog(appBean);
                                } else if ("2".equalsIgnoreCase(isUpdate)) {
                                    boolean disguise = AppPrefs.isDisguise();
                                    if (disguise) {
                                        //伪装状态下跳定式化提示
                                        showDisguiseUpdateDialog();
                                    } else {
                                        showMarketUpdateDialog(appBean);
                                    }
                                }
                            }
                        } else {
                            Toast.makeText(activity, "当前已是最新版本：" + AppInfo.getVersionName(), Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    Toast.makeText(activity, "当前已是最新版本：" + AppInfo.getVersionName(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable e) {
                // The base observer's error handling runs first; the failure then shows the same
                // latest-version toast.
                super.onError(e);
                Toast.makeText(activity, "当前已是最新版本：" + AppInfo.getVersionName(), Toast.LENGTH_SHORT).show();
                Log.e(MeFragment.TAG, "update e: :" + e.getMessage());
            }
        });
    }

    /**
     * 显示注销账号确认对话框
     */
    private void showDestroyConfirm() {
        if (AppPrefs.isPlaceholderUser()) {
            Toast.makeText(activity, "您还未登录，请登录后操作", Toast.LENGTH_SHORT).show();
            return;
        }
        DialogFactory.DialogOptions options = new DialogFactory.DialogOptions();
        options.setTitle("注销账户");
        options.setContent("确认是否注销账户，一旦注销所有数据都将无法恢复");
        options.setShowContent(true);
        options.setNegativeText("取消");
        options.setPositiveText("确定");
        AlertDialog dialog = DialogFactory.getInstance().createConfirmCancelDialog(activity, options, new DialogFactory.ConfirmCancelListener() {
            @Override
            public void onConfirm(AlertDialog dialog) {
                dialog.dismiss();
                destroyAccount();
            }

            @Override
            public void onCancel(AlertDialog dialog) {
                dialog.dismiss();
            }
        });
        dialog.show();
        DialogUtils.setCenterDialogWidthOnly(dialog, 300);
    }

    /**
     * 获取分享信息
     */
    private void fetchShareInfo() {
        // Only onNext is overridden, so request errors are left to BaseObserver; the result is
        // cached and never shown directly.
        UserApi.getShare(new BaseObserver<BaseModel<ShareBean>>(this) {

            @Override
            public void onNext(BaseModel<ShareBean> bean) {
                if (bean != null && bean.isSuccess()) {
                    ShareBean shareBean = bean.getData();
                    if (shareBean != null) {
                        Log.d(MeFragment.TAG, "share info :" + shareBean.toString());
                        saveShareInfo(shareBean);
                    }
                } else {
                    Log.e(MeFragment.TAG, "get share error :" + bean.toString());
                }
            }
        });
    }

    private void saveShareInfo(ShareBean bean) {
        // Stored with ShareBean.toString() and read back with Gson in showShareDialog, so that
        // method's output must stay JSON that Gson can parse.
        AppPrefs.putPreference(activity, "share_info", bean.toString());
    }

    @Override
    public void lazyLoad() {
        LogHelper.d("startLazyLoad()....");
        fetchShareInfo();
        refreshUserInfo();
    }

    @Override
    public void initView(View view) {

        // Sets the toolbar title to personal settings and hides the right-hand toolbar icon.
        tvTitle.setText("个人设置");
        ivRight.setVisibility(View.GONE);
        //1.must regist
        EventBus.getDefault().register(this);
    }

    /**
     * Offers an immediate download or "later"; confirming hands the AppBean to downloadApk, which
     * does nothing when the bean has no app URL.
     */
    private void showUpdateDialog(AppBean appBean) {
        DialogFactory.DialogOptions options = new DialogFactory.DialogOptions();
        options.setTitle("版本更新");
        String description = appBean.getDescription();
        options.setContent(description);
        options.setShowContent(true);
        options.setNegativeText("稍后更新");
        options.setPositiveText("立即更新");
        AlertDialog dialog = DialogFactory.getInstance().createConfirmCancelDialog(activity, options, new DialogFactory.ConfirmCancelListener() {
            @Override
            public void onConfirm(AlertDialog dialogView) {
                downloadApk(appBean);
                dialogView.dismiss();
            }

            @Override
            public void onCancel(AlertDialog dialog) {
                dialog.dismiss();
            }
        });
        dialog.show();
        DialogUtils.setCenterDialogWidthOnly(dialog, 300);
    }

    /**
     * Same dialog text as showUpdateDialog, but confirming passes the server's market package
     * string to AppUtils.openMarketForList instead of downloading.
     */
    private void showMarketUpdateDialog(AppBean appBean) {
        DialogFactory.DialogOptions options = new DialogFactory.DialogOptions();
        options.setTitle("版本更新");
        String description = appBean.getDescription();
        options.setContent(description);
        options.setShowContent(true);
        options.setNegativeText("稍后更新");
        options.setPositiveText("立即更新");
        AlertDialog dialog = DialogFactory.getInstance().createConfirmCancelDialog(activity, options, new DialogFactory.ConfirmCancelListener() {
            @Override
            public void onConfirm(AlertDialog dialogView) {
                AppUtils.openMarketForList(activity, appBean.getMarketPackages());
                dialogView.dismiss();
            }

            @Override
            public void onCancel(AlertDialog dialog) {
                dialog.dismiss();
            }
        });
        dialog.show();
        DialogUtils.setCenterDialogWidthOnly(dialog, 300);
    }

    private void downloadApk(AppBean bean) {
        // Without an app URL there is nothing to download, so the method returns without any
        // message to the user.
        if (TextUtils.isEmpty(bean.getAppUrl())) {
            return;
        }
        // Copies version, description, URL, release time, market packages and md5 into the extras,
        // under the key names DownloadActivity is given.
        Bundle bundle = new Bundle();
        bundle.putString("Version", bean.getVersion());
        bundle.putString("Description", bean.getDescription());
        bundle.putString("AppUrl", bean.getAppUrl());
        bundle.putString("VersionTime", bean.getVersionTime());
        bundle.putString("markets", bean.getMarketPackages());
        bundle.putString("md5", bean.getMd5());

        LogHelper.log(TAG, "go download");
        navigateTo(DownloadActivity.class, bundle);
    }

    /**
     * Merges rather than replaces: it parses the stored JSON, overwrites only these eight account
     * and VIP fields, and writes the bean back, so other stored fields survive. The
     * refreshUserInfo call at the end redraws the header from the stored JSON.
     */
    private void saveLoginInfo(LoginBean bean) {
        LogHelper.log(TAG, "login info:" + bean);
        String app_login_info = (String) AppPrefs.getPreference(activity, "login_info", new LoginBean().toString());
        LoginBean loginBean = new Gson().fromJson(app_login_info, LoginBean.class);

        loginBean.setUid(bean.getUid());
        loginBean.setMobile(bean.getMobile());
        loginBean.setNickname(bean.getNickname());
        loginBean.setAvatar(bean.getAvatar());
        loginBean.setToken(bean.getToken());
        loginBean.setIsVip(bean.getIsVip());
        loginBean.setVipExpireDate(bean.getVipExpireDate());
        loginBean.setVipExpireText(bean.getVipExpireText());

        AppPrefs.putPreference(activity, "login_info", loginBean.toString());
        //刷新信息
        refreshUserInfo();
    }
}
