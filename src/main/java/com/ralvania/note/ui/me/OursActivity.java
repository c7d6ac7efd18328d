/*
 * Shows the about screen. It sets the toolbar title, binds its views with ButterKnife in onCreate,
 * and routes taps on the back icon, the user agreement and the privacy policy to onViewClicked.
 * The back icon closes the screen. Each policy entry passes a fixed page URL and a title to
 * openWebPage, which packs both into a Bundle and starts WebActivity through the base class's
 * openActivity.
 */
package com.ralvania.note.ui.me;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvania.note.R;
import com.ralvania.note.base.BasePwdActivity;
import com.ralvania.note.ui.webview.WebActivity;

public class OursActivity extends BasePwdActivity {

    public static final String TAG = OursActivity.class.getSimpleName();

    @BindView(R.id.status_bar)
    public FrameLayout statusBar;
    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.iv_right)
    public ImageView ivRight;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.it_toolbar)
    public LinearLayout itToolbar;
    @BindView(R.id.iv_icon)
    public ImageView ivIcon;

    @BindView(R.id.tv_app_name)
    public TextView tvAppName;

    @BindView(R.id.tv_user_policy)
    public TextView tvUserPolicy;
    @BindView(R.id.tv_policy)
    public TextView tvPolicy;

    @Override
    public int getLayoutId() {
        // The layout resource returned here holds the status bar, toolbar, icon, app name and the
        // two policy texts bound below.
        return R.layout.mine_activity_ours;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Only the title is set at startup; the app name and icon views are bound but not filled
        // here.
        tvTitle.setText("关于我们");
    }

    @SuppressLint("StringFormatInvalid")
    @Override
    public void loadAds() {

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife fills the @BindView fields and wires the @OnClick method from this
        // activity's window, so those views must exist there by now or the required lookups throw.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.iv_back, R.id.tv_user_policy, R.id.tv_policy})
    public void onViewClicked(View view) {
        // Only the three ids listed in @OnClick reach this switch, and each ends with break so
        // exactly one action runs per tap.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_user_policy:
                // Each policy entry pairs a fixed page URL with the title shown for it in the web
                // screen.
                String userPolicy = "http://www.policy-site.example/5766ba6f-5eeb-46f7-b6f4-e8dc5ccc2ef0.html";
                openWebPage(userPolicy, "用户协议");
                break;
            case R.id.tv_policy:
                String privacyPolicy = "http://www.policy-site.example/0294a31e-467f-48bb-b74a-546991e7a28d.html";
                openWebPage(privacyPolicy, "隐私政策");

                break;
        }
    }

    /**
     * WebActivity receives both strings only through the "webviewurl" and "title" keys.
     */
    private void openWebPage(String url, String titleText) {
        Bundle bundle = new Bundle();
        bundle.putString("webviewurl", url);
        bundle.putString("title", titleText);
        openActivity(WebActivity.class, bundle);
    }

    /**
     * 获取当前应用程序的版本名称。
     */
    private String getVersionName(Context context) {
        // Stays null when the package lookup fails, so any caller must cope with a null result.
        String version = null;

        // 获取packagemanager的实例
        PackageManager packageManager = context.getPackageManager();
        // getPackageName()是当前应用的包名
        try {
            // Flag 0 asks for the basic PackageInfo, which already carries versionName.
            PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            version = packInfo.versionName;
            //  版本号
            int versionCode = packInfo.versionCode;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Returns null after printing the stack trace when NameNotFoundException is caught.
        return version;
    }
}
