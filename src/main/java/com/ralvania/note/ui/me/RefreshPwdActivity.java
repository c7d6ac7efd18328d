/*
 * Runs a four-digit password pad that either sets a new password or changes an existing one. A
 * number keypad fills inputDigits, and the bubble row mirrors how many digits have been entered.
 * When four digits are in, handlePasswordInput acts on the current step: verify the old password,
 * enter the new one, or confirm it. Each mismatch shows red bubbles, shakes the row with
 * vibration, and counts errors; the third in a row opens a dialog offering customer contact.
 * Success saves the password to AppPrefs and closes the screen after resetDelay, using the shared
 * step, mode, inputDigits and errorCount fields.
 */
package com.ralvania.note.ui.me;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import apache.rio.kluas_base.base.App;

import butterknife.BindView;
import butterknife.OnClick;

import app.util.LogHelper;
import app.util.AppPrefs;
import app.util.DialogUtils;
import app.util.ToastUtils;
import app.share.qq.QqLauncher;

import com.ralvania.note.R;
import com.ralvania.note.base.BasePwdActivity;
import com.ralvania.note.widget.pwd.ChangePwdKeyboard;

import app.ui.dialog.DialogFactory;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class RefreshPwdActivity extends BasePwdActivity {
    public static final String TAG = RefreshPwdActivity.class.getSimpleName();
    /**
     * 无任何状态
     */
    public static final int STATE_NONE = -1;
    /**
     * 输入新密码
     */
    public static final int STATE_ENTER_NEW = 0;
    /**
     * 确认密码
     */
    public static final int STATE_CONFIRM = 1;
    /**
     * 校验旧密码
     */
    public static final int STATE_VERIFY_OLD = 2;

    /**
     * 如果模式是MODE_CHANGE代表是用户主动修改密码
     */
    public static final int MODE_CHANGE = 0;

    /**
     * 如果模式是MODE_SET, 代表是设置密码
     */
    public static final int MODE_SET = 1;


    /**
     * Intent key for a boolean: true starts by checking the old password in change mode, false
     * starts with entering a new one.
     */
    public static final String EXTRA_KEY_SHOW_PASSWORD_FIRST = "EXTRA_SHOW_PASSWORD_VIEW_FIRST";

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
    @BindView(R.id.ll_bubbles)
    public LinearLayout llBubbles;
    @BindView(R.id.setting_root)
    public RelativeLayout settingRoot;

    // 当前模式
    public int mode = MODE_SET;

    //是否直接退出
    public boolean shouldFinish = false;

    // 当前状态
    public int step = STATE_NONE;

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_change_pwd;
    }

    @Override
    public void loadAds() {

    }

    //密码长度
    public int pwdLength = 4;

    //密码输入错误次数
    public int errorCount = 0;

    // 已输入的密码数字
    public List<Integer> inputDigits = new ArrayList<>();
    /**
     * One ImageView per password position, in the same order as in llBubbles, so index i shows
     * digit i.
     */
    public List<ImageView> bubbleViews = new ArrayList<>();

    // 第一次输入的新密码
    public String firstPassword;
    /**
     * Created in initViews on the main thread, so the delayed mismatch and success runnables run
     * on the UI thread.
     */
    public Handler handler;
    public ChangePwdKeyboard keyboard;
    /**
     * No code here assigns emptyColor or filledColor after their default of 0.
     */
    @ColorInt
    public int emptyColor = 0;
    @ColorInt
    public int filledColor = 0;

    public boolean showPwdViewFirst = false;

    /**
     * handler runnable's actions waiting delay time.
     */
    public long resetDelay = 300;

    public static void launch(Context context, boolean showPadFirst) {
        Intent mIntent = new Intent(context, RefreshPwdActivity.class);
        mIntent.putExtra(EXTRA_KEY_SHOW_PASSWORD_FIRST, showPadFirst);
        context.startActivity(mIntent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The flag is read before super.onCreate, so it is already set when any base-class setup
        // runs.
        Intent intent = getIntent();
        if (null == intent) {
            return;
        }

        showPwdViewFirst = intent.getBooleanExtra(EXTRA_KEY_SHOW_PASSWORD_FIRST, false);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initBaseViews();
        // Change flow starts at STATE_VERIFY_OLD in MODE_CHANGE; otherwise the step is
        // STATE_ENTER_NEW and mode keeps its MODE_SET default.
        if (showPwdViewFirst) {
            tvTitle.setText("输入旧的密码");
            step = STATE_VERIFY_OLD;
            mode = MODE_CHANGE;
        } else {
            tvTitle.setText(R.string.secret_password_set_tip);
            step = STATE_ENTER_NEW;
        }
        handler = new Handler();
        keyboard = findViewById(R.id.it_keyboard);

        for (int i = 0; i < pwdLength; i++) {
            // Each bubble layout is inflated without a parent and then added to llBubbles; only
            // its inner ImageView is tracked.
            View mBubbleRoot = View.inflate(App.context, R.layout.change_pwd_bubble, null);
            ImageView mBubble = mBubbleRoot.findViewById(R.id.bubble);
            mBubble.setImageResource(R.drawable.pwd_white_empty);
            mBubble.setColorFilter(emptyColor);

            bubbleViews.add(mBubble);
            llBubbles.addView(mBubbleRoot);
        }

        initVibrator();
        // The animator is built once here and restarted on every mismatch.
        initShakeAnimator();
    }

    @Override
    public void initData() {
        keyboard.setOnKeyboardClick(new ChangePwdKeyboard.OnKeyboardClickListener() {
            @Override
            public void onNumberClick(int num) {
                // Digits beyond pwdLength are ignored, so inputDigits never outgrows bubbleViews;
                // the fourth digit triggers the check.
                if (inputDigits.size() < pwdLength) {
                    inputDigits.add(num);
                    updateBubbles();

                    //填满密码后对密码进行校验
                    if (inputDigits.size() == pwdLength) {
                        handlePasswordInput();
                    }
                }
            }

            @Override
            public void onShowPasswordClick() {
                // Shows the stored password in a long toast; nothing is shown when none is stored.
                String password = AppPrefs.getJmxcMm(App.context);
                if (!TextUtils.isEmpty(password)) {
                    ToastUtils.showLongToast("您的相册密码是：" + password);
                }
            }

            @Override
            public void onDeleteClick() {
                // Deleting with no digits entered does nothing.
                if (inputDigits.size() > 0) {
                    inputDigits.remove(inputDigits.size() - 1);
                    updateBubbles();
                }
            }

            @Override
            public void onForgetClick() {
                showForgotPwdDialog();
            }
        });
    }

    private void showForgotPwdDialog() {
        DialogFactory.DialogOptions options = new DialogFactory.DialogOptions();
        options.setTitle("温馨提示");
        options.setContent("是否需要联系客服帮忙处理忘记密码问题?");
        options.setCancelable(true);
        options.setNegativeText("我再试试");
        options.setPositiveText("联系客服");

        AlertDialog dialog = DialogFactory.getInstance().createConfirmCancelDialog(activity, options, new DialogFactory.ConfirmCancelListener() {
            @Override
            public void onConfirm(AlertDialog dialog) {
                // Confirm opens the chat through QqLauncher and then closes the dialog.
                QqLauncher.openQqChat(activity.getApplicationContext());
                dialog.dismiss();
            }

            @Override
            public void onCancel(AlertDialog dialog) {
                dialog.dismiss();
            }
        });
        dialog.show();
        // Width is set after show(), when the dialog's window already exists.
        DialogUtils.setCenterDialogWidthOnly(dialog, 300);
    }

    /**
     * 密码输入完成进行校对
     */
    private void handlePasswordInput() {
        //拼装输入数字成密码
        StringBuilder builder = new StringBuilder();
        // Digits are joined in entry order; taps 1, 2, 0, 7 give "1207". equalsIgnoreCase on digit
        // strings acts as plain equality.
        for (int digit : inputDigits) {
            builder.append(digit);
        }

        //	在校验新密码时，此时还在修改密码前操作，不能与原密码相同。
        if (step == STATE_ENTER_NEW) {
            String oldPassword = AppPrefs.getJmxcMm(App.context);
            // In change mode only, a new password equal to the stored one is rejected: the digits
            // are cleared, the row shakes, and the step stays STATE_ENTER_NEW.
            if (mode == MODE_CHANGE && !TextUtils.isEmpty(oldPassword) && oldPassword.equalsIgnoreCase(builder.toString())) {
                tvTitle.setText("新旧密码相同，请重新输入");
                inputDigits.clear();
                shakeAnimator.start();
                updateBubbles();
                return;
            }

            //	在校验新密码时，此时还在设置新密码操作，从确认新密码操作
            firstPassword = builder.toString();
            LogHelper.log("xxxxx", "password entered");
            // 如果是设置密码，已经输入完，代表进入确认密码
            tvTitle.setText(R.string.secret_confirm_password_tip);
            inputDigits.clear();
            // clear record numer
            updateBubbles();
            // The next complete entry is compared with firstPassword.
            step = STATE_CONFIRM;
        } else if (step == STATE_CONFIRM) {

            // On a mismatch the step stays STATE_CONFIRM and firstPassword is kept, so only the
            // confirmation is typed again.
            if (builder.toString().equalsIgnoreCase(firstPassword)) {
                // the two password match
                AppPrefs.setJmxcMm(App.context, firstPassword);
                AppPrefs.putPreference(App.context, "is_pwd_set", true);
                firstPassword = null;
                showSuccessToast();
                finishWithSuccess();
            } else {
                onPasswordMismatch();
            }
        } else if (step == STATE_VERIFY_OLD) {
            // A correct old password in change mode moves on to entering the new one.
            if (builder.toString().equalsIgnoreCase(AppPrefs.getJmxcMm(App.context))) {
                if (mode == MODE_CHANGE) {
                    inputDigits.clear();
                    updateBubbles();
                    tvTitle.setText(R.string.secret_new_password_tip);
                    step = STATE_ENTER_NEW;
                } else {
                    // Outside change mode, a correct old password alone closes the screen.
                    finishWithSuccess();
                }
            } else {
                onPasswordMismatch();
            }
        }
    }

    private void onPasswordMismatch() {
        // The step picks which error message is shown: old password or confirmation.
        tvTitle.setText(step == STATE_VERIFY_OLD ? "旧密码错误，请重新输入" : "确认新密码错误，请重新输入");

        // Delayed by resetDelay (300 ms) so the filled fourth bubble shows before the row turns
        // red; the shake's end callback later empties the bubbles again.
        handler.postDelayed(() -> {
            for (ImageView bubbleView : bubbleViews) {
                bubbleView.setImageResource(R.drawable.pwd_red);
                bubbleView.setColorFilter(filledColor);
            }
            // Incremented before the check: counts 1 and 2 pass silently, 3 opens the dialog, and
            // resetErrorCount then sets it back to 0.
            errorCount++;
            inputDigits.clear();
            shakeAnimator.start();
            showForgotPwdIfNeeded(errorCount);
            resetErrorCount();
        }, resetDelay);
    }

    private void finishWithSuccess() {
        // Also delayed by resetDelay; it clears the state and bubbles and then leaves the screen
        // through finishPage.
        handler.postDelayed(() -> {
            step = STATE_NONE;
            errorCount = 0;
            inputDigits.clear();
            updateBubbles();
            shouldFinish = true;
            finishPage();
        }, resetDelay);
    }

    private void finishPage() {
        clearBubbleViews();
        finish();
    }

    /**
     * Only a count of 3 or more is reset, which is why the dialog appears on every third
     * consecutive mismatch.
     */
    private void resetErrorCount() {
        if (errorCount < 3) {
            return;
        }
        errorCount = 0;
    }

    public long shakeDuration = 500;
    public float shakeAmplitude = 25.0f;
    public float shakeOffset = 0.0f;
    public ObjectAnimator shakeAnimator = null;
    public Vibrator vibrator = null;

    private void initShakeAnimator() {
        // With offset 0 and amplitude 25 the keyframes are 0, 25, 0, -25, 0, -5, 25, -5, -25, -5,
        // -10, 25, -10, -25, -10, 0: sixteen values spread evenly over 500 ms, ending back at
        // rest.
        shakeAnimator = ObjectAnimator.ofFloat(llBubbles, "translationX",
                shakeOffset,
                shakeAmplitude,
                shakeOffset,
                -shakeAmplitude,
                shakeOffset,
                shakeOffset - 5,
                shakeAmplitude,
                shakeOffset - 5,
                -shakeAmplitude,
                shakeOffset - 5,
                shakeOffset - 10,
                shakeAmplitude,
                shakeOffset - 10,
                -shakeAmplitude,
                shakeOffset - 10,
                shakeOffset
        );
        shakeAnimator.setDuration(shakeDuration);
        shakeAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (null != vibrator && vibrator.hasVibrator()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // createOneShot takes an amplitude from 1 to 255, so 254 is almost full
                        // strength; older APIs accept only a duration.
                        vibrator.vibrate(VibrationEffect.createOneShot(shakeDuration, 254));
                    } else {
                        vibrator.vibrate(shakeDuration);
                    }
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Clearing here turns the red bubbles back to empty once the shake ends.
                inputDigits.clear();
                updateBubbles();
                if (null != vibrator)
                    vibrator.cancel();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    private void initVibrator() {
        vibrator = (Vibrator) App.context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    /**
     * Resets every bubble, then fills the first inputDigits.size() of them; with 2 digits, bubbles
     * 0 and 1 are filled and 2 and 3 are empty.
     */
    private void updateBubbles() {
        // update password color
        for (ImageView bubbleView : bubbleViews) {
            bubbleView.setImageResource(R.drawable.pwd_white_empty);
            bubbleView.setColorFilter(emptyColor);
        }

        // 已输入的位显示为实心
        for (int i = 0; i < inputDigits.size(); i++) {
            bubbleViews.get(i).setImageResource(R.drawable.pwd_white);
            bubbleViews.get(i).setColorFilter(filledColor);
        }
    }

    private void clearBubbleViews() {
        // Removes the bubble views from the layout; resetState also empties bubbleViews, so later
        // updateBubbles calls touch nothing.
        llBubbles.removeAllViews();
        resetState();
    }

    @Override
    public void onBackPressed() {
        // Back leaves the screen directly, without saving anything.
        finish();
    }

    public void resetState() {
        shouldFinish = false;
        errorCount = 0;
        shakeAnimator.cancel();
        vibrator.cancel();
        inputDigits.clear();
        bubbleViews.clear();
        // Leaves mode and step as for a change run, with the old password checked first.
        mode = MODE_CHANGE;
        step = STATE_VERIFY_OLD;
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    private void showSuccessToast() {
        // The toast text depends on mode: changed in MODE_CHANGE, set in MODE_SET.
        if (mode == MODE_CHANGE) {
            ToastUtils.showShortToast("密码修改成功");
        } else if (mode == MODE_SET) {
            ToastUtils.showShortToast("密码设置成功");
        }
    }

    /**
     * 输入3次密码错误，弹出忘记密码对话框
     */
    private void showForgotPwdIfNeeded(int errorCount) {
        // The parameter hides the errorCount field; the caller passes the already incremented
        // value.
        if (errorCount < 3) {
            return;
        }
        showForgotPwdDialog();
    }

    /**
     * SOURCE retention keeps this annotation out of the compiled class.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PwdState {}
}
