/*
 * Permission step for every screen built on NoPermissionActivity. super.onCreate runs all the
 * layout, data and listener hooks first, so the request goes out only after the screen is built.
 * startUp() then runs either at once or from the result callback. Subclasses list what they need
 * in getRequiredPermissions(); the default null asks for nothing.
 */
package apache.rio.kluas_base.base;

import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * NoPermissionActivity plus runtime permissions: after the hooks it asks for
 * getRequiredPermissions() and then calls startUp(), or onPermissionsDenied(list) when any is
 * refused.
 */
public abstract class BaseActivity extends NoPermissionActivity {
    public static final int REQUEST_PERMISSIONS = 1001;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestPermissionsIfNeeded(getRequiredPermissions());
    }

    public String[] getRequiredPermissions() {
        return null;
    }

    /**
     * Only permissions not yet granted are asked for. With null keys, or keys that are all
     * granted, nothing is requested and startUp() runs synchronously here; otherwise it can only
     * come later from onRequestPermissionsResult.
     */
    public void requestPermissionsIfNeeded(String[] keys) {
        List<String> needed = new ArrayList<>();
        if (keys != null) {
            for (String permission : keys) {
                if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    needed.add(permission);
                }
            }
        }
        if (needed.isEmpty()) {
            startUp();
        } else {
            requestPermissions(needed.toArray(new String[0]), REQUEST_PERMISSIONS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for any other request code are left to the subclass that made that request.
        if (requestCode != REQUEST_PERMISSIONS) return;
        List<String> denied = new ArrayList<>();
        // grantResults pairs with permissions by index. An empty array leaves denied empty, so
        // startUp() still runs.
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) denied.add(permissions[i]);
        }
        if (denied.isEmpty()) {
            startUp();
        } else {
            onPermissionsDenied(denied);
        }
    }

    public void startUp() {
    }

    public void onPermissionsDenied(List<String> permissions) {
    }

    public void handleNonVip() {
    }

    public boolean canGoBack() {
        return getSupportFragmentManager().getBackStackEntryCount() > 0;
    }

    public void goBack() {
        getSupportFragmentManager().popBackStack();
    }

    public void exitDirectly() {
        finish();
    }
}
