/*
 * Shows the contact-support screen and opens a QQ chat on request. When loadAds runs, loadKefuInfo
 * fetches the support contact through UserApi.getKefu. A reply with code 0 stores the number both
 * in this activity and in the static QqConfig.qqNumber. Tapping tv_kefu calls
 * QqLauncher.openQqChat, which works from that static value rather than from anything passed here.
 */
package com.ralvania.note.ui.me;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.util.LogHelper;
import app.share.QqConfig;

import com.ralvania.note.R;
import com.ralvania.note.base.BasePwdActivity;
import com.ralvania.note.http.base.BaseModel;
import com.ralvania.note.http.base.BaseObserver;
import com.ralvania.note.http.response.KeFuBean;

import app.api.UserApi;
import app.share.qq.QqLauncher;

public class KefuActivity extends BasePwdActivity {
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
    @BindView(R.id.customer_banner)
    public ImageView customerBanner;
    @BindView(R.id.tv_kefu)
    public TextView tvKefu;
    public static final String TAG = KefuActivity.class.getSimpleName();
    /**
     * Empty until a reply with code 0 arrives.
     */
    public String qqNumber = "";
    public Context context;


    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_kefu;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Kept so the click handler can get the application context from it.
        context = this;

        tvTitle.setText("联系客服");
    }


    @Override
    public void loadAds() {
        //查询qq号码
        loadKefuInfo();
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    private void loadKefuInfo() {
        UserApi.getKefu(new BaseObserver<BaseModel<KeFuBean>>(KefuActivity.this) {
            @Override
            public void onNext(BaseModel<KeFuBean> bean) {
                // Only code 0 is treated as success. Other codes are logged and leave both stored
                // numbers unchanged.
                if (bean.getCode() == 0) {
                    KeFuBean data = bean.getData();
                    LogHelper.log(TAG, "onNext: " + data.toString());
                    qqNumber = data.getQq();
                    // Also written to the static QqConfig.qqNumber, which openQqChat reads, so
                    // the value outlives this activity.
                    QqConfig.qqNumber = data.getQq();
                } else {
                    LogHelper.log(TAG, "onNext: 服务器出错了...");
                }
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.tv_kefu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_kefu:
                // No number is passed here; openQqChat reads QqConfig.qqNumber, set in onNext.
                QqLauncher.openQqChat(context.getApplicationContext());
                break;
        }

    }
}
