/*
 * The activity and context fields all point at the screen itself and are set before
 * setContentView, so every hook can use them. The bundle-taking hooks get the saved state, which
 * is null on a fresh start. onCreate does not call initStatusBar or its aliases initWindow,
 * setupWindow and initBaseViews; a subclass calls them once the layout is set. Every navigation
 * method goes through navigateTo(cls, bundle).
 */
package apache.rio.kluas_base.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import apache.rio.kluas_base.R;

/**
 * Activity base without runtime permissions. onCreate sets the layout, binds the views, then
 * calls the view hooks, loadAds, the data hooks and the listener hooks, in that order. Subclasses
 * name the same slot in several ways; each name is called and is empty here.
 */
public abstract class NoPermissionActivity extends AppCompatActivity {
    public NoPermissionActivity activity, hostActivity;
    public Context context, mContext, activityContext;

    public abstract int getLayoutId();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = hostActivity = this;
        context = mContext = activityContext = this;
        // The layout must be set before bindViews so that findViewById in an overriding bindViews
        // can find the views.
        setContentView(getLayoutId());
        bindViews();
        initView(savedInstanceState);
        initViews(savedInstanceState);
        init(savedInstanceState);
        initData(savedInstanceState);
        initContent(savedInstanceState);
        beginExport(savedInstanceState);
        initWidget();
        loadAds();
        initData();
        loadData();
        initListener();
        initListeners();
        setListener();
        initEvents();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unbindViews runs after super.onDestroy, once the screen is already torn down.
        unbindViews();
    }

    public void bindViews() {
    }

    public void unbindViews() {
    }

    public void initView(Bundle savedInstanceState) {
    }

    public void initViews(Bundle savedInstanceState) {
    }

    public void init(Bundle savedInstanceState) {
    }

    public void initData(Bundle savedInstanceState) {
    }

    public void initContent(Bundle savedInstanceState) {
    }

    public void beginExport(Bundle savedInstanceState) {
    }

    public void initWidget() {
    }

    public void loadAds() {
    }

    public void initData() {
    }

    public void loadData() {
    }

    public void initListener() {
    }

    public void initListeners() {
    }

    public void setListener() {
    }

    public void initEvents() {
    }

    /**
     * Draws the layout behind a transparent status bar and gives the shared toolbar's status_bar
     * view the status bar's height.
     */
    public void initStatusBar() {
        // setStatusBarColor only takes effect while the window draws the system bar backgrounds,
        // so this flag is added first.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        // LAYOUT_FULLSCREEN lets the content extend under the status bar, LAYOUT_STABLE keeps the
        // insets steady, and LIGHT_STATUS_BAR turns the status icons dark for a light background.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        View statusBar = findViewById(R.id.status_bar);
        // getIdentifier returns 0 when the platform has no such dimension, so the guard below
        // skips resizing in that case. It also skips resizing when the layout has no status_bar
        // view.
        int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (statusBar != null && resId > 0) {
            // Giving the placeholder the bar's height keeps the toolbar's content below the
            // transparent bar; requestLayout applies the new height.
            statusBar.getLayoutParams().height = getResources().getDimensionPixelSize(resId);
            statusBar.requestLayout();
        }
    }

    public void initWindow() {
        initStatusBar();
    }

    public void setupWindow() {
        initStatusBar();
    }

    public void initBaseViews() {
        initStatusBar();
    }

    public void navigateTo(Class<?> cls) {
        navigateTo(cls, null);
    }

    public void navigateTo(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        // With a null bundle the intent carries no extras.
        if (bundle != null) intent.putExtras(bundle);
        startActivity(intent);
    }

    public void openActivity(Class<?> cls) {
        navigateTo(cls, null);
    }

    public void openActivity(Class<?> cls, Bundle bundle) {
        navigateTo(cls, bundle);
    }

    public void openPage(Class<?> cls, Bundle bundle) {
        navigateTo(cls, bundle);
    }

    public void launchActivity(Class<?> cls) {
        navigateTo(cls, null);
    }

    public void launchActivityWithExtras(Class<?> cls, Bundle bundle) {
        navigateTo(cls, bundle);
    }
}
