package app.lib.common.helper;

import android.content.Intent;

import apache.rio.kluas_base.base.App;

/**
 * Back while the password window covers a screen: go to the home screen instead of uncovering
 * the screen below.
 */
public class BackHelper {

    public static void handleBack() {
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.context.startActivity(home);
    }
}
