package apache.rio.kluas_base.base;

import android.os.Bundle;

/**
 * Splash base: the data slot runs loadLayout() and then prepareData(), so the hooks come as
 * bindViews, initView, loadLayout, prepareData, initListeners, then the permissions.
 */
public abstract class BaseBootActivity extends BaseActivity {

    public abstract void loadLayout();

    public abstract void prepareData();

    @Override
    public void initData() {
        loadLayout();
        prepareData();
    }

    public void switchTo(Class<?> cls) {
        switchToWithExtras(cls, null);
    }

    public void switchToWithExtras(Class<?> cls, Bundle bundle) {
        navigateTo(cls, bundle);
        finish();
    }
}
