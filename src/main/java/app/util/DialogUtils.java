/*
 * Sizes and places AlertDialog windows. Each setter gets the dialog's window, replaces its
 * background with a transparent one, sets the ActivityStyle window animation (setPopupLocation
 * skips this step), sets the gravity, then writes width and height into the window's layout params
 * and hands them back with setAttributes. Sizes are given in dp and converted with the App
 * context's density, except where a method takes raw pixels; MATCH_PARENT fills the width and
 * WRAP_CONTENT lets the height follow the content.
 */
package app.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

import apache.rio.kluas_base.R;
import apache.rio.kluas_base.base.App;

public class DialogUtils {
    /**
     * Tag for the position log in setPopupLocation; it is assigned in the static initializer
     * below.
     */
    public static final String TAG;

    static {
        TAG = "l";
    }

    public static int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.75 is
        // 27.5, plus 0.5 gives 28.
        return (int) (dp * scale + 0.5f);
    }

    public static int pxToDp(Context context, float px) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Same rounding in reverse: 100 px at density 3 is 33.33, plus 0.5 truncates to 33.
        return (int) (px / scale + 0.5f);
    }


    public static int dpToPxApp(float dp) {
        // Density comes from App.context, so callers need no Context of their own.
        float scale = App.context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    public static int pxToDpApp(float px) {
        float scale = App.context.getResources().getDisplayMetrics().density;
        return (int) (px / scale + 0.5f);
    }

    /**
     * 底部显示，宽度占满
     * 指定高度(dp)
     *
     * @param dialog
     * @param height
     */
    public static void setBottomDialogSize(AlertDialog dialog, int height) {
        // Width always fills the parent; height is in dp, for example 300 at density 2 becomes 600
        // px.
        Window dialogWindow = dialog.getWindow();
        // A transparent window background leaves only the dialog's content view drawn.
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogWindow.setWindowAnimations(R.style.ActivityStyle);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.BOTTOM);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = DialogUtils.dpToPxApp(height);
        // Passing the edited params back through setAttributes applies the new width, height and
        // gravity to the window.
        dialogWindow.setAttributes(lp);
    }

    /**
     * 中心显示，宽度占满
     * 指定高度(dp)
     *
     * @param dialog
     * @param height
     */
    public static void setCenterDialogWidth(AlertDialog dialog, int height) {
        // The one size argument sets the height in dp; the width always fills the parent.
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogWindow.setWindowAnimations(R.style.ActivityStyle);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = DialogUtils.dpToPxApp(height);
        dialogWindow.setAttributes(lp);
    }

    /**
     * 指定位置显示，宽高为dp的单位
     *
     * @param dialog
     * @param width
     * @param height
     * @param gravity
     */
    public static void setCenterDialogSizeGravity(AlertDialog dialog, int width, int height, int gravity) {
        // Width and height are both in dp; gravity takes any Gravity constant or combination of
        // them.
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogWindow.setWindowAnimations(R.style.ActivityStyle);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(gravity);
        lp.width = DialogUtils.dpToPxApp(width);
        lp.height = DialogUtils.dpToPxApp(height);
        dialogWindow.setAttributes(lp);
    }

    /**
     * Centered, width in dp, height follows the content.
     */
    public static void setCenterDialogWidthOnly(AlertDialog dialog, int width) {
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogWindow.setWindowAnimations(R.style.ActivityStyle);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        lp.width = DialogUtils.dpToPxApp(width);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }

    /***
     * 底部显示  自适应高度
     *
     * @param dialog
     */
    public static void setBottomWrapDialog(AlertDialog dialog) {
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogWindow.setWindowAnimations(R.style.ActivityStyle);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.BOTTOM);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }


    /***
     * 底部显示  自适应高度
     *
     * @param dialog
     * @param width
     */
    public static void setBottomDialogWidth(int width, AlertDialog dialog) {
        // The width comes first in the parameter list here; it is in dp, and the height follows
        // the content.
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogWindow.setWindowAnimations(R.style.ActivityStyle);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.BOTTOM);
        lp.width = DialogUtils.dpToPxApp(width);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }


    /***
     * 指定位置显示  指定宽度(dp)  自适应高度
     *
     * @param gravity
     * @param dialog
     * @param width
     */
    public static void setBottomDialogSizeGravity(int gravity, AlertDialog dialog, int width) {
        // Placement follows the gravity argument; the width is in dp and the height follows the
        // content.
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogWindow.setWindowAnimations(R.style.ActivityStyle);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(gravity);
        lp.width = DialogUtils.dpToPxApp(width);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }


    /***
     * 底部显示  指定高度(px)
     *
     * @param dialog
     * @param height
     */
    public static void setBottomDialogHeight(AlertDialog dialog, int height) {
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogWindow.setWindowAnimations(R.style.ActivityStyle);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.BOTTOM);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The height is used as raw pixels with no dp conversion, unlike setBottomDialogSize.
        lp.height = height;
        dialogWindow.setAttributes(lp);
    }

    /**
     * 中心显示 自适应
     *
     * @param dialog
     */
    public static void setCenterWrapDialog(AlertDialog dialog) {
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogWindow.setWindowAnimations(R.style.ActivityStyle);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }

    /**
     * 右下角显示，宽高为px
     *
     * @param dialog
     * @param height
     * @param width
     */
    public static void setCenterDialogSizeGravityDefault(AlertDialog dialog, int height, int width) {
        // Both sizes are raw pixels, and the height comes before the width in the parameter list.
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogWindow.setWindowAnimations(R.style.ActivityStyle);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
        lp.width = width;
        lp.height = height;
        dialogWindow.setAttributes(lp);
    }

    /**
     * Centered, with width and height both converted from dp.
     */
    public static void setCenterDialogSize(AlertDialog dialog, int width, int height) {
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogWindow.setWindowAnimations(R.style.ActivityStyle);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        lp.width = DialogUtils.dpToPxApp(width);
        lp.height = DialogUtils.dpToPxApp(height);
        dialogWindow.setAttributes(lp);
    }

    /**
     * 设置弹窗位置
     */
    public static void setPopupLocation(AlertDialog dialog, int width, int height, int[] location) {
        // Places the dialog near an on-screen point, with location holding x at index 0 and y at
        // index 1; with LEFT|TOP gravity, lp.x and lp.y are offsets from the left and top edges,
        // and no window animation is set here.
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //在特定位置  y 向下为正
        dialogWindow.setGravity(Gravity.LEFT | Gravity.TOP);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Shifts left by 76 dp (165 − 89) and down by 8 dp; example at density 2: point (400, 300)
        // gives x 248 and y 316.
        int targetX = location[0] - DialogUtils.dpToPxApp(165 - 89);
        int targetY = location[1] + DialogUtils.dpToPxApp(8);
        Log.d(TAG, "location :x =" + targetX + " , y= " + targetY);
        // If the shift pushes x to 0 or less, x becomes width plus 4 dp, for example width 100 at
        // density 2 gives 208 px.
        if (targetX <= 0) {
            targetX = DialogUtils.dpToPxApp(width + 4);
        }
        // If the shifted y is 0 or less, the unshifted location[1] is used instead.
        if (targetY <= 0) {
            targetY = location[1];
        }
        lp.x = targetX;
        lp.y = targetY;
        lp.width = DialogUtils.dpToPxApp(width);
        lp.height = DialogUtils.dpToPxApp(height);
        dialogWindow.setAttributes(lp);
    }

}
