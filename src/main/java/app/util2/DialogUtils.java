/*
 * Sizes and places an AlertDialog's window in dp units. Each setter makes the window background
 * transparent so that only the dialog's own layout shows. It then converts width and height from
 * dp to px with dpToPx and writes them back through setAttributes. The first two setters also set
 * the window animation style, and dialog.getWindow() must be non-null whenever any of them is
 * called.
 */
package app.util2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

import apache.rio.kluas_update.R;

public class DialogUtils {

    public static final String logTag = "";

    public static int dpToPx(Context ctx, float dp) {
        float density = ctx.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: at density 2.75, 10dp gives
        // 27.5 + 0.5, which becomes 28px.
        return (int) (dp * density + 0.5f);
    }
    public static int pxToDp(Context ctx, float px) {
        float density = ctx.getResources().getDisplayMetrics().density;
        // The same rounding works in reverse: 28px at density 2.75 gives 10.18 + 0.5, which
        // truncates to 10dp.
        return (int) (px / density + 0.5f);
    }

    /**
     * 设置 dialog 居中显示及宽高（dp）
     */
    public static void setDialogSize(Context ctx, AlertDialog dialog, int width, int height) {
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 设置窗口弹出动画
        window.setWindowAnimations(R.style.ActivityStyle);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        layoutParams.width = dpToPx(ctx, width);
        layoutParams.height = dpToPx(ctx, height);
        // The edited params take effect only once they are set back on the window.
        window.setAttributes(layoutParams);
    }


    /**
     * 设置 dialog 的对齐方式及宽高（dp）
     */
    public static void setDialogSizeGravity(Context ctx, AlertDialog dialog, int width, int height,int gravity) {
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 设置窗口弹出动画
        window.setWindowAnimations(R.style.ActivityStyle);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.setGravity(gravity);
        layoutParams.width = dpToPx(ctx, width);
        layoutParams.height = dpToPx(ctx, height);
        window.setAttributes(layoutParams);
    }


    /**
     * 指定 dialog 出现的x,y 坐标
     */
    public static void setDialogAtLocation(Context ctx, AlertDialog dialog, int width, int height, int[] location) {
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // LEFT|TOP makes layoutParams.x and y offsets from the top-left corner, so location is
        // used as absolute coordinates, with index 0 as x and index 1 as y.
        window.setGravity(Gravity.LEFT | Gravity.TOP);
        WindowManager.LayoutParams layoutParams = window.getAttributes();

        int x=location[0]-dpToPx(ctx, 76);
        int y=location[1]+dpToPx(ctx, 8);
        Log.d(logTag, "location :x ="+x+""+y);
        // The dialog is placed 76dp left of and 8dp below the given point. A non-positive x falls
        // back to width+4 dp, and a non-positive y falls back to location[1]. For example, at
        // density 2 with width 120 and location {100, 300}, x = 100 - 152 = -52 and so becomes
        // 248, while y = 316.
        layoutParams.x = ((x<=0)?(dpToPx(ctx, width+4)):x);
        layoutParams.y =((y<=0)?location[1]:y);
        layoutParams.width = dpToPx(ctx, width);
        layoutParams.height = dpToPx(ctx, height);
        window.setAttributes(layoutParams);
    }

}
