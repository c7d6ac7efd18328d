/*
 * Collects a free-text suggestion and submits it to the server. A tap on tv_upload goes to
 * onSubmitClicked, which rejects blank input and otherwise passes the trimmed text to
 * submitFeedback. submitFeedback sends it through UserApi.feedback with a BaseObserver. A
 * successful reply shows a dialog whose close button finishes the screen, and an unauthorized
 * reply offers a dialog that opens LoginActivity.
 */
package com.ralvania.note.ui.me;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.util.DialogUtils;

import com.ralvania.note.R;
import com.ralvania.note.base.BasePwdActivity;
import com.ralvania.note.http.base.BaseObserver;
import com.ralvania.note.http.request.FeedbackParams;
import com.ralvania.note.http.response.FeedbackBean;
import com.ralvania.note.ui.login.LoginActivity;

import app.api.UserApi;
import app.ui.dialog.DialogFactory;

public class FeedBackActivity extends BasePwdActivity {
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
    @BindView(R.id.et_suggestion)
    public EditText etSuggestion;
    @BindView(R.id.tv_upload)
    public TextView tvUpload;
    public static final String TAG = FeedBackActivity.class.getSimpleName();

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_feedback;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        tvTitle.setText("意见反馈");
        // The toolbar's right icon is hidden on this screen.
        ivRight.setVisibility(View.GONE);
    }

    @Override
    public void bindViews() {
        ButterKnife.bind(this);
    }

    @Override
    public void loadAds() {

    }

    @Override
    public void initListener() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.iv_back, R.id.tv_upload})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_upload:
                onSubmitClicked();
                break;
        }
    }

    private void submitFeedback(String suggestion) {
        UserApi.feedback(new FeedbackParams(suggestion, "", "just test image"), new BaseObserver<FeedbackBean>(this) {
            @Override
            public void onNext(FeedbackBean bean) {
                // Null replies and replies that are neither success nor unauthorized produce no
                // dialog.
                if (bean != null && bean.isSuccess()) {
                    showSuccessDialog();
                } else if (bean != null && bean.isUnauthorized()) {
                    showLoginDialog();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Errors are left entirely to BaseObserver's handling.
                super.onError(e);
            }
        });
    }

    private void showLoginDialog() {
        DialogFactory.DialogOptions options = new DialogFactory.DialogOptions();
        options.setTitle("温馨提示");
        options.setContent("未登录或登录已过期，请先登录");
        options.setShowContent(true);
        options.setPositiveText("立即登录");

        // 使用工厂方法创建弹窗
        AlertDialog dialog = DialogFactory.getInstance().createConfirmDialog(mContext, options, new DialogFactory.ConfirmListener() {
            @Override
            public void onConfirm(AlertDialog dialog) {
                // This activity is not finished here, so it stays in the back stack with the
                // entered text still in the field.
                navigateTo(LoginActivity.class);
                dialog.dismiss();
            }
        });

        dialog.show();
        // 设置弹窗宽度
        DialogUtils.setCenterDialogWidthOnly(dialog, 300);
    }

    private void showSuccessDialog() {
        // 使用工厂方法创建弹窗
        AlertDialog dialog = DialogFactory.getInstance().createFeedbackDialog(mContext, new DialogFactory.FeedbackListener() {
            @Override
            public void onClose(AlertDialog dialog) {
                dialog.dismiss();
                // 关闭反馈窗口，返回上一页面
                finish();
            }
        });

        // Width is set after show().
        dialog.show();
        // 设置弹窗宽度
        DialogUtils.setCenterDialogWidthOnly(dialog, 300);
    }


    public void onSubmitClicked() {
        // Trimming makes whitespace-only input count as empty, so "   " shows the error on the
        // field and nothing is sent.
        if (TextUtils.isEmpty(etSuggestion.getText().toString().trim())) {
            etSuggestion.setError(getResources().getString(R.string.tv_feedback_submit_empty));
            return;
        }
        // The trimmed text is what gets submitted, so leading and trailing spaces never reach the
        // server.
        submitFeedback(etSuggestion.getText().toString().trim());
    }
}
