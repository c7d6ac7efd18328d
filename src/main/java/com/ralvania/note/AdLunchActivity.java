/*
 * Drives the launch screen. On data preparation it fetches the current user's login info, falls
 * back to a device-id login when the server reports unauthorized, and merges the returned user
 * fields into the JSON stored under "login_info". It also reads the "is_disguise" preference to
 * show either the normal splash or a calculator. On first run the normal splash requires accepting
 * a policy dialog before the inherited advert flow starts. The calculator's keypad edits etInput
 * as "left op right" text, and typing the saved password of four or more characters then pressing
 * percent opens MainActivity. Several fields used here, such as splashView, adContainer,
 * launchNum, paused and DEFAULT_DELAY, are inherited from RootBootActivity.
 */
package com.ralvania.note;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import apache.rio.kluas_base.base.App;
import apache.rio.kluas_base.bean.LoginBean;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.util2.AppInfo;
import kit.module.base.util.DeviceUtils;
import app.util.AppPrefs;
import app.util.DialogUtils;
import app.util.LogHelper;
import app.util.ToastUtils;

import com.google.gson.Gson;
import com.ralvania.note.base.RootBootActivity;
import com.ralvania.note.http.base.BaseModel;
import com.ralvania.note.http.base.BaseObserver;
import com.ralvania.note.http.request.LoginParams;
import com.ralvania.note.ui.home.MainActivity;
import com.ralvania.note.ui.webview.WebActivity;
import com.ralvania.note.widget.circle.CircleView;
import com.ralvania.note.widget.pwd.CalculatorView;

import app.api.UserApi;
import app.ui.dialog.DialogFactory;

import io.reactivex.annotations.NonNull;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Views annotated with BindView are filled by ButterKnife.bind through AdLunchActivity_ViewBinding
 * and stay null until that call runs.
 */
public class AdLunchActivity extends RootBootActivity {
    public static final String TAG = AdLunchActivity.class.getSimpleName();
    @BindView(R.id.ll_content)
    public RelativeLayout llContent;
    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.lyt_toolbar)
    public LinearLayout lytToolbar;
    @BindView(R.id.calculator_root)
    public CalculatorView setCalculator;
    @BindView(R.id.it_calculator)
    public RelativeLayout itCalculator;
    @BindView(R.id.splash_icon)
    public CircleView splashIcon;
    @BindView(R.id.status_bar)
    public FrameLayout statusBar;
    @BindView(R.id.et_input)
    public EditText etInput;

    public Context context;
    /**
     * 0 selects the splash and advert flow and any other value selects the calculator; it is read
     * from "is_disguise" in initView and again in checkDisguise.
     */
    public int disguiseMode = 0;
    public Thread thread;

    /**
     * 用户登录
     */
    private void requestLogin() {
        // Only a successful response with non-null data is saved; an unauthorized response
        // triggers registerDefaultAccount, and any other unsuccessful response is dropped without
        // action here.
        UserApi.getLoginInfo(new BaseObserver<BaseModel<LoginBean>>(AdLunchActivity.this) {
            @Override
            public void onNext(BaseModel<LoginBean> model) {
                if (model.isSuccess()) {
                    LoginBean loginBean = model.getData();
                    LogHelper.info(AdLunchActivity.TAG, "login info:" + loginBean);
                    if (loginBean != null) {
                        saveLoginInfo(loginBean);
                    }
                } else if (model.isUnauthorized()) {
                    Log.d(AdLunchActivity.TAG, "login info isUnauthorized:" + model.toString());
                    registerDefaultAccount();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    /**
     * Expects etInput to hold the left operand, a space, a one-character operator, then the right
     * operand, because the keypad inserts operators as " + ". It splits at the first space, so a
     * leading minus stays with the left operand: "-5 + 3" gives left "-5", operator "+", right "3"
     * and shows "-2". Text without a space is left unchanged.
     */
    private void evaluateInput() {
        // Get the input string
        String input = etInput.getText().toString();
        // Check if the input contains spaces
        if (input != null && !input.equals("") && input.contains(" ")) {
            // Parse the input string into two numbers and an operator
            int index = input.indexOf(" ");
            String leftText = input.substring(0, index);
            String operator = input.substring(index + 1, index + 2);
            // Everything after the operator, trimmed, so "5 + 3" gives "3"; an operand that
            // Double.parseDouble cannot read throws NumberFormatException.
            String rightText = input.substring(index + 2).trim();
            if (!leftText.equals("") && !rightText.equals("")) {
                // Perform the calculation
                double result = 0;
                double left = Double.parseDouble(leftText);
                double right = Double.parseDouble(rightText);
                if (operator.equals("+")) {
                    result = left + right;
                }
                if (operator.equals("-")) {
                    result = left - right;
                }
                if (operator.equals("×")) {
                    result = left * right;
                }
                if (operator.equals("÷")) {
                    // Division by zero yields 0 rather than Infinity, so "7 ÷ 0" shows "0".
                    result = right != 0 ? left / right : 0;
                }
                // Set the result in the EditText
                if (leftText.contains(".") || rightText.contains(".") || (operator.equals("÷"))) {
                    // formatAmount keeps at most two decimals, so "10 ÷ 3" shows "3.33" and "5 +
                    // 3" shows "8".
                    etInput.setText(formatAmount(result));
                } else {
                    etInput.setText(formatAmount(result));
                }
            } else if (!leftText.equals("") && rightText.equals("")) {
                double result = 0;
                double left = Double.parseDouble(leftText);
                if (operator.equals("+")) {
                    result = left;
                }
                if (operator.equals("-")) {
                    result = left;
                }
                if (operator.equals("×")) {
                    result = 0;
                }
                if (operator.equals("÷")) {
                    result = 0;
                }
                if (!leftText.contains(".")) {
                    etInput.setText(formatAmount(result));
                } else {
                    etInput.setText(formatAmount(result));
                }
            } else if (leftText.equals("") && !rightText.equals("")) {
                double result = 0;
                double right = Double.parseDouble(rightText);
                if (operator.equals("+")) {
                    result = right;
                }
                if (operator.equals("-")) {
                    result = 0 - right;
                }
                if (operator.equals("×")) {
                    result = 0;
                }
                if (operator.equals("÷")) {
                    result = 0;
                }
                if (!rightText.contains(".")) {
                    etInput.setText(formatAmount(result));
                } else {
                    etInput.setText(formatAmount(result));
                }
            } else {
                // Both operands empty, e.g. only " + ", clears the display.
                etInput.setText("");
            }
        }
    }

    private void initViews() {
        // These inherited fields must be set before prepareData, since checkDisguise changes
        // splashView's visibility.
        splashView = findViewById(R.id.it_normal_root);
        adContainer = findViewById(R.id.rl_content);
        skipButton = findViewById(R.id.bt_confirm);
    }

    private void hideBackButton() {
        ivBack.setVisibility(View.GONE);
    }

    private void initContext() {
        context = this;
        hideBackButton();
    }

    private void registerDefaultAccount() {
        // Runs only when the stored token is the literal text "null"; any other token is treated
        // as an existing user and only logged.
        if (AppPrefs.getUser().getToken().equals("null")) {
            LoginParams loginParams = new LoginParams();
            loginParams.setDevice_type(1);
            loginParams.setDevice_id(DeviceUtils.getDeviceId());
            UserApi.skipLogin(loginParams, new BaseObserver<BaseModel<LoginBean>>(AdLunchActivity.this) {
                @Override
                public void onNext(@NonNull BaseModel<LoginBean> model) {
                    LoginBean data = model.getData();
                    LogHelper.info(AdLunchActivity.TAG, "registerDefaultAccount,: " + data);
                    if (model.isSuccess()) {
                        if (data != null) {
                            saveLoginInfo(data);
                        }
                    } else {
                        // An unsuccessful response shows a toast asking the user to log in another
                        // way; a successful one with null data saves nothing.
                        ToastUtils.showShortToast("登录异常，请换其他方式登录");
                    }
                }

                @Override
                public void onError(@NonNull Throwable e) {
                    LogHelper.error("registerDefaultAccount,onError: " + e.getMessage());
                    super.onError(e);
                }
            });
        } else {
            LogHelper.info("", "user is already exist: " + AppPrefs.getUser().toString());
        }
    }

    private void checkPolicyThenAdvert() {
        // "show_policy" defaults to true, so the dialog appears until the user agrees or browses
        // once; after that the advert starts directly. The channel metadata is only logged.
        if ((boolean) AppPrefs.getPreference(this, "show_policy", true)) {
            String channel = AppInfo.getMetaData("UMENG_CHANNEL");
            Log.d(TAG, "channel =" + channel);
            showPolicyDialog();
        } else {
            updateAdvert();
        }
    }

    private void showPolicyDialog() {
        AlertDialog dialog = DialogFactory.getInstance().createPolicyDialog(context, new DialogFactory.PolicyListener() {
            @Override
            public void onAgree(AlertDialog dialog) {
                // Agreeing and browsing behave the same: both clear the flag so later launches
                // skip the dialog, then start the advert.
                AppPrefs.putPreference(context, "show_policy", false);
                updateAdvert();
                dialog.dismiss();
            }

            @Override
            public void onBrowse(AlertDialog dialog) {
                AppPrefs.putPreference(context, "show_policy", false);
                updateAdvert();
                dialog.dismiss();
            }

            @Override
            public void onUserAgreementClick() {
                openWebPage(
                        "http://www.vendor.example/5766ba6f-5eeb-46f7-b6f4-e8dc5ccc2ef0.html",
                        "用户协议"
                );
            }

            @Override
            public void onPrivacyClick() {
                openWebPage(
                        "http://www.vendor.example/0294a31e-467f-48bb-b74a-546991e7a28d.html",
                        "隐私政策"
                );
            }
        });
        // Neither back nor an outside tap closes the dialog, so the advert only starts through
        // agree or browse.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        DialogUtils.setCenterDialogWidthOnly(dialog, 300);
    }

    private void jumpToMain() {
        // The no-argument Handler posts to the calling thread's looper, so MainActivity opens
        // DEFAULT_DELAY milliseconds after skip() is called.
        new Handler().postDelayed(() -> switchTo(MainActivity.class), DEFAULT_DELAY);
    }

    private void checkDisguise() {
        disguiseMode = (int) AppPrefs.getPreference(this, "is_disguise", 0);
        if (disguiseMode == 0) {
            splashView.setVisibility(View.VISIBLE);
            itCalculator.setVisibility(View.GONE);
            // launchNum comes from "ADV_LAUNCH_NUM" in loadLayout; a non-zero value skips the
            // policy check and starts the advert at once.
            if (launchNum != 0) {
                updateAdvert();
            } else {
                checkPolicyThenAdvert();
            }
        } else {
            // Disguise mode shows only the calculator and starts no advert, so leaving this screen
            // depends on the percent-key password.
            splashView.setVisibility(View.GONE);
            itCalculator.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void prepareData() {
        // Login runs asynchronously alongside the splash choice; its save step uses the context
        // field, so initView must already have run.
        requestLogin();
        checkDisguise();
    }

    @Override
    public void initListeners() {
        bindSkipButton();
        setCalculator.setOnKeyboardClick(new CalculatorView.KeyboardListener() {
            @Override
            public void onKeyPress(String key) {
                String string = etInput.getText().toString();
                // The operand being typed: the text after the last space, or the whole text when
                // there is no space.
                String number = string.substring(string.lastIndexOf(" ") + 1);
                // A second decimal point in the same operand is ignored.
                if (key.equals(".") && number.contains(".")) {
                    return;
                }
                if (key.startsWith(" ") && string.contains(" ")) {
                    // A second operator first computes the pending one ("5 + 3" then " + " gives "8 + ").
                    evaluateInput();
                    string = etInput.getText().toString();
                }
                // A point typed on an empty operand becomes "0.", so "5 + " followed by "." gives
                // "5 + 0.".
                etInput.setText(string + (key.equals(".") && number.isEmpty() ? "0." : key));
            }

            @Override
            public void onShowHint() {
                // Shows the stored password as a toast when one is set and does nothing otherwise.
                String jmxcMm = AppPrefs.getJmxcMm(App.appContext);
                if (!TextUtils.isEmpty(jmxcMm)) {
                    ToastUtils.showShortToast("您的相册密码是：" + jmxcMm);
                }
            }

            @Override
            public void onDelete() {
                String string = etInput.getText().toString();
                if (TextUtils.isEmpty(string)) {
                    etInput.setText("");
                } else {
                    // One character, or a minus sign and one digit, clears the field, so "-7"
                    // becomes empty rather than "-".
                    if (string.length() == (string.startsWith("-") ? 2 : 1)) {
                        etInput.setText("");
                    } else {
                        // A trailing space means the last token is an operator such as " + ", so
                        // three characters go: "5 + " becomes "5". Otherwise one goes: "12"
                        // becomes "1".
                        etInput.setText(string.substring(0, string.length() - (string.endsWith(" ") ? 3 : 1)));
                    }
                }
            }

            @Override
            public void onEvaluate() {
                evaluateInput();
            }

            @Override
            public void onPercent() {
                String string = etInput.getText().toString();
                if (TextUtils.isEmpty(string)) {
                    etInput.setText("");
                } else {
                    // Any operator symbol takes this branch, including the leading minus of a
                    // negative number: for "-50" lastIndexOf finds no space, and the whole text
                    // becomes "-0.5".
                    if (string.contains("+") || string.contains("-") || string.contains("×") || string.contains("÷")) {
                        int index = string.lastIndexOf(" ");
                        // No operand after the operator yet, e.g. "5 + ", so there is nothing to
                        // convert.
                        if (index == string.length() - 1) {
                            return;
                        }
                        double value = Double.parseDouble(string.substring(index + 1));
                        // Only the last operand is divided, so "5 + 50" becomes "5 + 0.5".
                        etInput.setText(string.substring(0, index + 1) + formatAmount(value / 100));
                    } else {
                        // Entries shorter than four characters are never compared with the
                        // password, so only passwords of four or more characters unlock; "50"
                        // becomes "0.5".
                        if (string.trim().length() < 4) {
                            double value = Double.parseDouble(string.trim());
                            etInput.setText(formatAmount(value / 100));
                        } else {
                            String jmxc_mm = (String) AppPrefs.getPreference(getApplicationContext(), "jmxc_mm", "");
                            // A case-insensitive match with the "jmxc_mm" preference opens
                            // MainActivity with from_calculator set, instead of computing a
                            // percentage.
                            if (string.trim().equalsIgnoreCase(jmxc_mm)) {
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("from_calculator", true);
                                switchToWithExtras(MainActivity.class, bundle);
                            } else {
                                double value = Double.parseDouble(string.trim());
                                // Otherwise this is an ordinary percentage, so "1234" becomes
                                // "12.34".
                                etInput.setText(formatAmount(value / 100));
                            }
                        }
                    }
                }
            }

            @Override
            public void onClear() {
                etInput.setText("");
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the BindView fields through AdLunchActivity_ViewBinding; the returned Unbinder is
        // not kept.
        ButterKnife.bind(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        LogHelper.info("xxxxx", "onPause ,paused: " + paused);
        // paused is inherited; it is set here and cleared again in onResume.
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        LogHelper.info("xxxxx", "onResume,paused : " + paused + ",adShowing = " + adShowing);
        if (paused) {
            paused = false;
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        disguiseMode = (int) AppPrefs.getPreference(this, "is_disguise", 0);
        initViews();
        initContext();
    }

    @Override
    public void onPermissionsDenied(List<String> deniedPermissions) {
        super.onPermissionsDenied(deniedPermissions);
        ToastUtils.showShortToast("你还有权限没有授权，请授权后再操作");
    }

    @Override
    public void onAdShown() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.ad_lunch_activity;
    }

    @Override
    public void loadLayout() {
        adContainer = findViewById(R.id.rl_content);
        skipButton = findViewById(R.id.bt_confirm);
        // The count stored under "ADV_LAUNCH_NUM"; a value of 0 sends checkDisguise through the
        // policy check.
        launchNum = (int) AppPrefs.getPreference(this, "ADV_LAUNCH_NUM", 0);
    }

    @Override
    public void bindViews() {
        ButterKnife.bind(this);
    }

    private void saveLoginInfo(LoginBean loginBean) {
        LogHelper.info(TAG, "login info:" + loginBean);
        // Falls back to an empty LoginBean's toString(), so both the stored and the default text
        // must be JSON that Gson can parse into a LoginBean.
        String loginStr = (String) AppPrefs.getPreference(context, "login_info", new LoginBean().toString());
        Gson gson = new Gson();
        LoginBean login = gson.fromJson(loginStr, LoginBean.class);
        // Only these eight fields are overwritten with the server values; every other field of the
        // stored copy is kept when it is written back.
        login.setUid(loginBean.getUid());
        login.setMobile(loginBean.getMobile());
        login.setNickname(loginBean.getNickname());
        login.setAvatar(loginBean.getAvatar());
        login.setToken(loginBean.getToken());
        login.setIsVip(loginBean.getIsVip());
        login.setVipExpireDate(loginBean.getVipExpireDate());
        login.setVipExpireText(loginBean.getVipExpireText());
        AppPrefs.putPreference(context, "login_info", login.toString());
        LogHelper.info(TAG, login.toString());
    }

    @Override
    public void skip() {
        jumpToMain();
    }

    private void openWebPage(String url, String title) {
        Bundle bundle = new Bundle();
        // The keys under which the address and the heading are handed to WebActivity.
        bundle.putString("webviewurl", url);
        bundle.putString("title", title);
        openPage(WebActivity.class, bundle);
    }

    private String formatAmount(double amount) {
        // "#.##" prints at most two decimals and drops trailing zeros: 8.0 gives "8", 2.5 gives
        // "2.5" and 1/3 gives "0.33". DecimalFormat rounds half-even by default.
        DecimalFormat decimalFormat = new DecimalFormat("#.##");
        return decimalFormat.format(amount);
    }
}
