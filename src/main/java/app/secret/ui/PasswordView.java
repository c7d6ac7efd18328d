/*
 * Drives a PIN lock screen of passwordLength digits (4 by default). It inflates the layout, turns
 * keypad presses into a digit list drawn as filled bubbles, and when the list is full calls
 * handleInput, whose path depends on state. With no stored PIN the user types a new one twice
 * (set, then confirm) and it is saved; otherwise the entry is compared with the stored PIN, and in
 * reset mode a match leads into the set-and-confirm path. Results reach the listener after
 * delayMillis through the handler, and failures turn the bubbles red, shake them and vibrate.
 * show() must run before setVisible, startReset or reset, since they use the views, animator and
 * vibrator it creates.
 */
package app.secret.ui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IntDef;

import apache.rio.kluas_base.base.App;

import app.util.AppPrefs;
import app.util.LogHelper;
import app.util.ToastUtils;

import com.ralvania.note.R;
import com.ralvania.note.widget.pwd.KeyboardView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class PasswordView {

    /**
     * Lint-only restriction to the three values below; source retention leaves nothing of it at
     * runtime.
     */
    @IntDef({ONLY_CHECK, MODIFY_OLD, RESET_NEW})
    @Retention(RetentionPolicy.SOURCE)
    public @interface PasswordMode {
    }

    //仅作密码校验使用
    public final static int ONLY_CHECK = 2;

    //默认模式，设置或校验密码
    public final static int MODIFY_OLD = 1;

    //重置新密码
    public final static int RESET_NEW = 0;

    /**
     * Values for state; state also takes ONLY_CHECK (2) while an entry is compared with the stored
     * PIN, which stays distinct from these three.
     */
    public final static int MODE_NONE = -1;
    //设置新密码
    public final static int MODE_SET_NEW_PWD = 0;
    //确认新密码
    public final static int MODE_CONFIRM_NEW_PWD = 1;
    public static final String TAG = "c";
    //密码长度
    public int passwordLength = 4;

    //拨号盘用于输入密码
    public KeyboardView keyboard;

    /**
     * PasswordWindow passes a main-looper handler, so the delayed success and error work, which
     * touches views, runs on the UI thread.
     */
    public Handler handler;

    public PasswordView(Handler handler, PasswordListener listener) {
        this.handler = handler;
        this.listener = listener;
    }

    //模式
    public int mode = MODIFY_OLD;

    public View rootView = null;

    /**
     * Set true only by the task posted from onSuccess; cleared by reset and by setVisible(true).
     */
    public boolean unlocked = false;

    public PasswordListener listener;

    //未初始化时设置新密码，后自动进入确认新密码模式
    public int state = MODE_NONE;

    //两次输入的密码，第一次设置新密码时用于记录
    public String password;

    //输入错误次数
    public int errorCount = 0;

    public LinearLayout bubbleContainer = null;

    public TextView tipView = null;

    //用户输入的密码数字
    public List<Integer> inputDigits = new ArrayList<>();

    //密码气泡图片列表
    public List<ImageView> bubbleViews = new ArrayList<>();


    //震动器
    public Vibrator vibrator = null;
    //抖动移动的距离
    public float shakeDistance = 25.0F;

    //抖动ObjectAnimator动画，橡皮筋效果，Elastic
    public float shakeBase = 0f;
    public ObjectAnimator shakeAnimator = null;
    public long shakeDuration = 500L;
    //输入完成后处理校验结果的延迟
    public long delayMillis = 200L;

    //处理输入
    private void handleInput() {
        // Joins the digits in entry order, e.g. presses 1, 0, 2, 9 give "1029".
        StringBuilder builder = new StringBuilder();
        for (int digit : inputDigits) {
            builder.append(digit);
        }
        //当前是密码初始化，第一次输入
        if (state == MODE_SET_NEW_PWD) {
            // Only in RESET_NEW mode is a new PIN equal to the stored one rejected; the entry is
            // cleared and state stays on setting a new PIN. On first-time setup mode is
            // MODIFY_OLD, so the check is skipped.
            String oldPassword = AppPrefs.getJmxcMm(App.context);
            if (mode == RESET_NEW
                    //新密码和旧密码不允许一样
                    && !TextUtils.isEmpty(oldPassword) && oldPassword.equalsIgnoreCase(builder.toString())) {
                tipView.setText("新旧密码相同，请重新输入");
                inputDigits.clear();
                refreshInputBubbles();
                return;
            }
            // The first entry is kept here until the confirmation is compared with it.
            password = builder.toString();
            LogHelper.debug("xxxxx", "password = ****");
            tipView.setText(R.string.secret_password_confirm_tip);
            inputDigits.clear();
            refreshInputBubbles();
            //改变状态
            state = MODE_CONFIRM_NEW_PWD;
        }
        //当前是密码初始化时，第二次输入
        else if (state == MODE_CONFIRM_NEW_PWD) {
            // On a mismatch state stays on confirming and password keeps the first entry, so only
            // the confirmation is typed again.
            if (builder.toString().equalsIgnoreCase(password)) {
                //设置密码
                AppPrefs.setJmxcMm(App.context, password);
                AppPrefs.putPreference(App.context, "is_pwd_set", true);
                // Dropped once saved so the entered PIN is no longer held in this object.
                password = null;
                onSuccess();
            } else {
                onError();
            }
        }
        //当前是密码校验模式
        else if (state == ONLY_CHECK) {
            // On a match in RESET_NEW mode no success is reported; input is cleared and state
            // moves to setting a new PIN, after which the set and confirm branches above apply.
            String psd = builder.toString();
            String save = AppPrefs.getJmxcMm(App.context);
            if (psd.equalsIgnoreCase(save)) {
                if (mode == RESET_NEW) {
                    inputDigits.clear();
                    refreshInputBubbles();
                    tipView.setText(R.string.secret_password_reset_tip2);
                    state = MODE_SET_NEW_PWD;
                } else {
                    onSuccess();
                }
            } else {
                onError();
            }
        }
    }

    //密码校验错误
    private void onError() {
        // The work waits delayMillis (200 ms) so the last filled bubble is seen first; until
        // inputDigits is cleared it stays full, so onNumberClick ignores further digits.
        handler.postDelayed(() -> {
            //修改气泡背景颜色
            for (ImageView pwdView : bubbleViews) {
                // inputDigits is cleared below without refreshing the bubbles, so they stay red
                // until the shake ends and onAnimationEnd repaints them.
                pwdView.setImageResource(R.drawable.pwd_red);
            }
            // The listener sees 1, 2, then 3; after the third report resetErrorCountIfNeeded sets
            // the count to 0, so the next failure reports 1 again.
            errorCount++;
            inputDigits.clear();
            tipView.setText(R.string.secret_error_input);
            //抖动提示
            shakeAnimator.start();

            //提示用户，错误
            listener.onError(errorCount);
            //超过最大输入三次时，重新计数
            resetErrorCountIfNeeded();
        }, delayMillis);
    }


    //密码校验通过
    private void onSuccess() {
        // state becomes MODE_NONE, so handleInput matches no branch for any later full entry until
        // setVisible or startReset sets a state again.
        handler.postDelayed(() -> {
            //清除状态
            state = MODE_NONE;
            errorCount = 0;
            //清除输入和气泡
            inputDigits.clear();
            refreshInputBubbles();
            unlocked = true;
            //回调
            listener.onSuccess();
        }, delayMillis);
    }

    /**
     * At 3 or more the count drops to 0; below 3 it is kept.
     */
    private void resetErrorCountIfNeeded() {
        if (errorCount < 3) {
            return;
        }
        errorCount = 0;
    }


    private void createShakeAnimator() {
        // With shakeBase 0 and shakeDistance 25 the keyframes are 0, 25, 0, -25, 0, -5, 25, -5,
        // -25, -5, -10, 25, -10, -25, -10, 0 over 500 ms, ending back at the base position. The
        // target is bubbleContainer, so initViews must already have run.
        shakeAnimator = ObjectAnimator.ofFloat(bubbleContainer, "translationX", shakeBase, shakeDistance, shakeBase,
                -shakeDistance, shakeBase, shakeBase - 5, shakeDistance, shakeBase - 5, -shakeDistance
                , shakeBase - 5, shakeBase - 10, shakeDistance, shakeBase - 10, -shakeDistance, shakeBase - 10, shakeBase);
        shakeAnimator.setDuration(shakeDuration);
        shakeAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                if (vibrator != null && vibrator.hasVibrator()) {
                    //开始抖动时震动
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // From API 26 a one-shot effect with amplitude 254 (valid range 1 to 255)
                        // is used; older versions take only the duration. Both last shakeDuration,
                        // matching the shake.
                        vibrator.vibrate(VibrationEffect.createOneShot(shakeDuration, 254));
                    } else {
                        vibrator.vibrate(shakeDuration);
                    }
                }
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                //清除已经输入的数据
                inputDigits.clear();
                refreshInputBubbles();
                //取消震动
                if (vibrator != null) {
                    vibrator.cancel();
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
    }


    private void initVibrator() {
        vibrator = (Vibrator) App.context.getSystemService(Context.VIBRATOR_SERVICE);
    }


    private void initViews() {
        // Inflated with no parent, so layout params come from whoever adds the view;
        // PasswordWindow adds it full screen. Each call builds a fresh view tree.
        rootView = LayoutInflater.from(App.context).inflate(R.layout.pwd_password_layout, null);
        bubbleContainer = rootView.findViewById(R.id.ll_bubbles);
        tipView = rootView.findViewById(R.id.tv_password_tip);
        keyboard = rootView.findViewById(R.id.keyboard_view);

        readDisguiseSetting();

        //设置拨号盘回调
        keyboard.setOnKeyboardClick(new KeyboardView.OnKeyboardClickListener() {
            @Override
            public void onNumberClick(int digit) {
                //输入的个数不能超过密码长度
                if (inputDigits.size() < passwordLength) {
                    //加入序列
                    inputDigits.add(digit);
                    //改变气泡颜色
                    refreshInputBubbles();
                    //判断密码是否输入完成，
                    if (inputDigits.size() == passwordLength)
                        handleInput();

                }
            }

            @Override
            public void onDeleteLongClick() {
                // A long press on delete shows the stored PIN in a long toast when one exists;
                // PasswordWindow's hint dialog points the user to this.
                String passwordStr = AppPrefs.getJmxcMm(App.context);
                if (!TextUtils.isEmpty(passwordStr)) {
                    ToastUtils.showLongToast("您的相册密码是：" + passwordStr);
                }
            }

            @Override
            public void onDeleteClick() {
                //输入已经为0，不需要再删除
                if (inputDigits.size() <= 0)
                    return;
                //删除最后一个
                inputDigits.remove(inputDigits.size() - 1);
                //改变气泡颜色
                refreshInputBubbles();

            }

            @Override
            public void onForgetPasswordClick() {
                // Reports a count of 3 straight away so the listener's three-failure path opens
                // without any failed entries; errorCount itself is not changed.
                listener.onError(3);
            }
        });
        //气泡
        for (int i = 0; i < passwordLength; i++) {
            View bubbleItem = View.inflate(App.context, R.layout.pwd_password_bubble, null);
            ImageView pwdView = bubbleItem.findViewById(R.id.bubble);
            pwdView.setImageResource(R.drawable.pwd_white_empty);
            bubbleViews.add(pwdView);
            bubbleContainer.addView(bubbleItem);
        }
    }

    //改变已经输入的气泡颜色
    private void refreshInputBubbles() {
        // Paints every bubble empty, then fills the first n, e.g. 2 digits entered fill bubbles 0
        // and 1 and leave 2 and 3 empty. inputDigits must not be longer than bubbleViews.
        for (ImageView image : bubbleViews) {
            image.setImageResource(R.drawable.pwd_white_empty);
        }
        for (int i = 0; i < inputDigits.size(); i++) {
            bubbleViews.get(i).setImageResource(R.drawable.pwd_white);
        }
    }

    //读取伪装模式设置，读取结果未被使用
    private void readDisguiseSetting() {
        ((Integer) AppPrefs.getPreference(App.context, "is_disguise", 0)).intValue();
    }

    private void setKeyboardEnabled(boolean enable) {
    }

    private void setInputEnabled(boolean enable) {
    }

    /**
     * Null until show() has run.
     */
    public View getView() {
        return rootView;
    }

    /**
     * Views come first because the shake animator targets bubbleContainer created there.
     */
    public void show() {
        initViews();
        initVibrator();
        createShakeAnimator();
    }

    public boolean isUnlocked() {
        return unlocked;
    }

    /**
     * Sets state ONLY_CHECK with mode RESET_NEW, so the next full entry must match the stored PIN
     * before a new one is set and confirmed. Needs show() first, and digits already entered are
     * kept.
     */
    public void startReset() {
        //初始化一些变量，开始重置密码
        //密码校验一次，校验通过后进入密码重置
        tipView.setText(R.string.secret_password_reset_tip1);
        state = ONLY_CHECK;
        mode = RESET_NEW;
        setKeyboardEnabled(false);
        setInputEnabled(false);
    }


    /**
     * Dereferences shakeAnimator and vibrator, so show() must have run. Emptying bubbleViews means
     * later refreshes touch no bubbles until a following show() inflates new ones.
     */
    public void reset() {
        unlocked = false;
        errorCount = 0;
        shakeAnimator.cancel();
        vibrator.cancel();
        //清除输入，以及气泡
        inputDigits.clear();
        bubbleViews.clear();
        //修改一些状态
        mode = MODIFY_OLD;
        state = MODE_NONE;

    }


    public void setVisible(boolean visible) {
        // mode is forced back to MODIFY_OLD on every call, so a reset in progress ends whenever
        // the lock is shown or hidden.
        mode = MODIFY_OLD;
        if (visible) {
            String psdString = AppPrefs.getJmxcMm(App.context);

            //判断是设置密码，还是验证密码
            if (psdString.isEmpty()) {
                tipView.setText(App.context.getString(R.string.secret_password_set_tip));
                state = MODE_SET_NEW_PWD;
            } else {
                tipView.setText(App.context.getString(R.string.secret_password_tip));
                state = ONLY_CHECK;
            }
            // Clears the JmxcYzm flag; PasswordWindow sets it true after an unlock and
            // showPasswordUnlessHidden shows the lock while it is false.
            AppPrefs.setJmxcYzm(App.context, false);
            AppPrefs.setShowPwdAndBackground(App.context, false);
            unlocked = false;
            rootView.setVisibility(View.VISIBLE);
        } else {
            rootView.setVisibility(View.GONE);
        }
    }

    /**
     * PasswordView itself calls only onError and onSuccess.
     */
    public interface PasswordListener {
        void onCancel();

        void onError(int errorCount);

        void onSuccess();

        void onReset();
    }
}
