/*
 * Places the PasswordView lock screen over an activity's content and takes it away again.
 * PasswordWindowController owns one PasswordView and a main-looper handler; show() must be called
 * first to build its views, after which showOrHide adds the lock view, found again later by its
 * tag, and makes it visible, or removes it. Unlocking runs the optional onUnlockAction, then
 * either shows a hint dialog or hides at once, setting the JmxcYzm flag to true. A third failure
 * in a row, or the forget-password key, opens a dialog offering contact with customer service.
 */
package app.secret.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import apache.rio.kluas_base.base.App;

import app.api.UserApi;
import app.share.QqConfig;
import app.share.qq.QqLauncher;
import app.ui.dialog.DialogFactory;
import app.util.DialogUtils;
import app.util.AppPrefs;
import app.util.LogHelper;

import com.ralvania.note.http.base.BaseModel;
import com.ralvania.note.http.base.BaseObserver;
import com.ralvania.note.http.response.KeFuBean;

public class PasswordWindow {

    /**
     * Tags are compared with == in removeViews and showOrHide, so matching depends on the same
     * String instance being set and searched for; reassigning this field between the two would
     * stop the lock view from being found.
     */
    public static String TAG_VIEW = "window-passwordView";
    public static final String TAG = "d";

    public static PasswordWindowController create(AppCompatActivity activity) {
        return new PasswordWindowController(activity);
    }

    public static String getTag() {
        return TAG;
    }

    public static String getViewTag() {
        return TAG_VIEW;
    }

    public static class PasswordWindowController {

        public AppCompatActivity activity;

        public boolean shown = false;

        public Runnable onUnlockAction = null;

        /**
         * Declared before passwordView, so it is already set when the passwordView initializer
         * passes it in; field initializers run in textual order.
         */
        public Handler handler = new Handler(Looper.getMainLooper());

        public PasswordWindowController(AppCompatActivity activity) {
            this.activity = activity;
        }

        private void showNoticeDialog() {
            // Defaults to true, so the first unlock shows the hint; only confirming that dialog
            // stores false, after which unlocks hide the lock at once.
            boolean firstShow = (Boolean) AppPrefs.getPreference(App.context, "show_pwd_notify", true);
            if (firstShow) {
                showForgetHintDialog();
            } else {
                // Hides the lock, sets the JmxcYzm flag and removes any tagged lock views still
                // attached.
                showOrHide(false);
                AppPrefs.setJmxcYzm(App.context, true);
                removeViews();
            }
        }


        private void showContactServiceDialog() {
            DialogFactory.DialogOptions dialogOptions = new DialogFactory.DialogOptions();
            dialogOptions.setTitle("温馨提示");
            dialogOptions.setContent("是否需要联系客服帮忙处理忘记密码问题?");
            dialogOptions.setShowContent(true);
            dialogOptions.setPositiveText("联系客服");
            // Confirm starts the request and closes the dialog at once without waiting for the
            // reply. A reply with code 0 and a non-empty QQ number stores it in QqConfig.qqNumber
            // and opens a QQ chat; other codes are only logged.
            AlertDialog dialog = DialogFactory.getInstance().createConfirmCancelDialog(activity, dialogOptions, new DialogFactory.ConfirmCancelListener() {
                @Override
                public void onConfirm(AlertDialog cbsDialog) {
                    UserApi.getKefu(new BaseObserver<BaseModel<KeFuBean>>(activity) {
                        @Override
                        public void onNext(BaseModel<KeFuBean> t) {
                            if (t.getCode() == 0) {
                                KeFuBean bean = t.getData();
                                if (bean.getQq().length() > 0) {
                                    QqConfig.qqNumber = bean.getQq();
                                    QqLauncher.openQqChat(activity.getApplicationContext());
                                }
                            } else {
                                Log.d(TAG, "onNext: 服务器出错了...");
                            }
                        }
                    });
                    cbsDialog.dismiss();
                }

                @Override
                public void onCancel(AlertDialog cbsDialog) {
                    cbsDialog.dismiss();
                }
            });
            dialog.show();
            DialogUtils.setCenterDialogWidthOnly(dialog, 300);
        }

        private void showForgetHintDialog() {
            DialogFactory.DialogOptions dialogOptions = new DialogFactory.DialogOptions();
            dialogOptions.setTitle("温馨提示");
            dialogOptions.setContent("若忘记密码，请长按本界面\"x\"(删除)图标，即可显示密码\n隐私模式下，请在计算器界面长按\"+\"图标，即可显示密码");
            dialogOptions.setShowContent(true);
            dialogOptions.setPositiveText("我知道了");
            // Cancel only closes this dialog and leaves the lock shown though unlocked; since the
            // flag stays true, the hint returns on the next unlock.
            AlertDialog dialog = DialogFactory.getInstance().createConfirmCancelDialog(activity, dialogOptions, new DialogFactory.ConfirmCancelListener() {
                @Override
                public void onConfirm(AlertDialog cbsDialog) {
                    AppPrefs.putPreference(App.context, "show_pwd_notify", false);
                    showOrHide(false);
                    AppPrefs.setJmxcYzm(App.context, true);
                    removeViews();
                    cbsDialog.dismiss();
                }

                @Override
                public void onCancel(AlertDialog cbsDialog) {
                    cbsDialog.dismiss();
                }
            });
            // Neither back nor a touch outside closes it, so only its buttons do.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            DialogUtils.setCenterDialogWidthOnly(dialog, 300);
        }


        final public PasswordView passwordView = new PasswordView(handler, new PasswordView.PasswordListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onError(int errorCount) {
                Log.d(getTag(), "error_times :" + errorCount);
                // PasswordView resets its count after reporting 3, so this fires on each third
                // failure in a row and whenever the forget-password key reports 3.
                if (errorCount < 3) {
                    return;
                }
                showContactServiceDialog();
            }

            @Override
            public void onSuccess() {
                //解锁回调，在隐藏之前执行
                if (onUnlockAction != null) {
                    onUnlockAction.run();
                }
                showNoticeDialog();
            }

            @Override
            public void onReset() {

            }
        });

        public void removeViews() {
            // Looks in the content frame first and falls back to the decor view.
            ViewGroup contentParent =  activity.findViewById(android.R.id.content);
            if (contentParent == null) {
                contentParent = (ViewGroup) activity.getWindow().getDecorView();
            }
            if (contentParent != null) {
                View childView = null;
                for (int i = 0; i < contentParent.getChildCount(); i++) {
                    childView = contentParent.getChildAt(i);
                    if (childView.getTag() == getViewTag()) {
                        contentParent.removeView(childView);
                    }
                }
            }
        }

        public boolean showPasswordIfNeeded() {
            // Shows only when both flags are true; in any other case the lock is hidden and
            // onUnlockAction is cleared.
            boolean backgroundSate = AppPrefs.isFromBackground(App.context);
            boolean isShowPwd = AppPrefs.isShowPwd(App.context);
            LogHelper.debug(getTag(), ",showPasswordIfNeed backgroundSate " + backgroundSate);
            LogHelper.debug(getTag(), ",showPasswordIfNeed isPwdShow " + isShowPwd);

            return showOrHide(backgroundSate && isShowPwd);
        }

        /*
         * 只要全局变量isJmxcYzm没有锁定就显示密码页面
         * */
        public boolean showPasswordUnlessHidden() {
            // The flag is set false by PasswordView.setVisible(true) and true after an unlock, so
            // the lock stays up until it is passed.
            return showOrHide(!AppPrefs.isJmxcYzm(App.context));
        }

        public void show() {
            passwordView.show();
        }

        public boolean isShown() {
            return shown;
        }

        public void reset() {
            passwordView.reset();
        }


        /**
         * Real screen height minus the visible frame height, e.g. 2340 minus 2214 gives 126
         * pixels. Without a WindowManager or view it falls back to the system
         * navigation_bar_height dimension; from API 17 the real size includes the system bars,
         * while older versions use getSize.
         */
        private int getNavigationBarHeight(View v) {
            Context context = App.getInstance();
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (wm == null || v == null) {
                Resources resources = App.getInstance().getResources();
                return resources.getDimensionPixelSize(resources.getIdentifier("navigation_bar_height", "dimen", "android"));
            }
            Point outPoint = new Point();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                wm.getDefaultDisplay().getRealSize(outPoint);
            } else {
                wm.getDefaultDisplay().getSize(outPoint);
            }
            Rect rect = new Rect();
            v.getWindowVisibleDisplayFrame(rect);
            return outPoint.y - rect.height();
        }

        private boolean showOrHide(boolean show) {
            // Stays 0 when the content frame is found; only the decor-view fallback reserves a
            // bottom margin.
            int navBarHeight=0;
            ViewGroup parent = activity.findViewById(android.R.id.content);
            if (parent == null) {
                Window activityWindow= activity.getWindow();
                parent = (FrameLayout) activityWindow.getDecorView();
                navBarHeight=getNavigationBarHeight(activityWindow.getDecorView());
            }
            View view = null;
            if (parent != null) {
                // Stops at the first child carrying the lock tag; view is null afterwards if none
                // does.
                for (int i = 0; i < parent.getChildCount(); i++) {
                    view = parent.getChildAt(i);
                    if (view.getTag() == getViewTag()) {
                        break;
                    } else {
                        view = null;
                    }
                }
            }

            // Adds the lock view only when none is attached, so repeated show calls do not stack
            // copies; lp is the same object as params, so the bottom margin applies to the view
            // being added.
            if (show && view == null) {
                ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                View lockView = passwordView.getView();
                lockView.setTag(getViewTag());
                FrameLayout.LayoutParams lp= (FrameLayout.LayoutParams) params;
                lp.bottomMargin=navBarHeight;
                parent.addView(lockView, params);

                lockView.bringToFront();
                // A clickable view consumes touches, so views underneath the lock do not receive
                // them.
                lockView.setClickable(true);
            }

            if (show) {
                // Runs on every show, even when already shown, which resets the tip text, state
                // and mode in PasswordView.
                passwordView.setVisible(true);
                shown = true;
            } else {
                parent.removeView(view);
                passwordView.setVisible(false);
                shown = false;
                // Cleared on hide so a stale action does not run on a later unlock.
                onUnlockAction = null;
            }

            return shown;
        }

        /**
         * Changes only the flag; no view is added or removed.
         */
        public void setShown(boolean shown) {
            this.shown = shown;
        }

        public boolean hidePassword() {
            LogHelper.debug(getTag(), ",hidePassword  ");
            return showOrHide(false);
        }


    }
}
