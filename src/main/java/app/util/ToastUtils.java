/*
 * Shows short or long Toasts through the App context; show simply calls the short form.
 */
package app.util;

import android.widget.Toast;

import apache.rio.kluas_base.base.App;

public class ToastUtils {
    public static void showShortToast(String content) {
        Toast.makeText(App.getContext(), content, Toast.LENGTH_SHORT).show();
    }

    public static void show(String content) {
        showShortToast(content);
    }

    public static void showLongToast(String content) {
        Toast.makeText(App.getContext(), content, Toast.LENGTH_LONG).show();
    }
}
