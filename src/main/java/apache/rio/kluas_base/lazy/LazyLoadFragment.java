/*
 * Fragment base that delays its data load until the page is resumed, and adds helpers for bar
 * styling, runtime permissions and starting activities. onCreateView inflates getLayoutId, styles
 * the bars, calls bindViews then initViews, and marks the view created; onViewCreated then calls
 * initData. Each onResume calls tryLoadData, which runs lazyLoad once per view lifetime unless
 * isForceLoad returns true. onDestroyView calls releaseView and clears both flags, so a recreated
 * view loads again. Permission requests use PERMISSION_REQUEST_CODE, and their results end in
 * onPermissionsGranted or onPermissionsDenied.
 */
package apache.rio.kluas_base.lazy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.util.LogHelper;

import com.github.zackratos.ultimatebar.UltimateBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 带懒加载机制的 Fragment 基类
 */
public abstract class LazyLoadFragment extends Fragment {
    public static final String TAG = LazyLoadFragment.class.getSimpleName();
    public static final int PERMISSION_REQUEST_CODE = 1002;
    /**
     * True from the end of onCreateView until onDestroyView, so lazyLoad only runs while a view
     * exists.
     */
    public boolean isViewCreated = false;
    /**
     * Set after the first lazyLoad of a view lifetime and cleared in onDestroyView.
     */
    public boolean isDataLoaded = false;
    public View rootView;
    /**
     * These stay null until onCreateView assigns them, so the activity-start and permission
     * helpers must not be called before the view is created.
     */
    public Activity activity;
    public Context context;

    public View getRootView() {
        return rootView;
    }

    /**
     * Worked case with isForceLoad false: the first onResume after a view is created calls
     * lazyLoad, and a later onResume in the same view lifetime calls onLazyPause instead; with no
     * view, nothing runs.
     */
    private void tryLoadData() {
        if (!isViewCreated) return;
        if (isViewCreated && (isForceLoad() || !isDataLoaded)) {
            lazyLoad();
            // The flag is set only after lazyLoad returns, so if it throws the next resume tries
            // the load again.
            isDataLoaded = true;
        } else if (isDataLoaded) {
            onLazyPause();
        }
    }

    /**
     * Called from onCreateView every time a view is created; subclasses can override it to change
     * or skip the styling.
     */
    public void setupImmersionBar() {
        UltimateBar.Companion.with(getActivity())
                .statusDark(true)
                .statusDrawable2(null)
                .applyNavigation(false)
                .navigationDark(false)
                .navigationDrawable2(null)
                .create()
                .immersionBar();
    }

    /**
     * 是否需要强制刷新懒加载
     */
    public boolean isForceLoad() {
        return false;
    }

    /**
     * 启动Activity
     */
    public void launchActivity(@NonNull Class<?> activityClass) {
        launchActivityWithBundle(activityClass, null);
    }

    public abstract void initData();

    public abstract void initViews(View v);

    public abstract void releaseView();

    public abstract void lazyLoad();

    /**
     * Runs from onResume through tryLoadData once data is already loaded, not from onPause.
     */
    public void onLazyPause() {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        LogHelper.log("onActivityCreated:" + this);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        LogHelper.log("onAttach :" + this);
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        LogHelper.log("onCreate :" + this);
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LogHelper.log("onCreateView:" + this);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        setupImmersionBar();
        // bindViews runs before activity and context are cached, so subclasses should not read
        // those fields there; initViews runs after and can.
        bindViews(rootView);
        activity = getActivity();
        context = getContext();
        initViews(rootView);
        // Set last, so the flag is true only once all view setup above has returned.
        isViewCreated = true;
        return rootView;
    }

    /**
     * 绑定控件并注入 View
     *
     * @param v fragmentView
     */
    public abstract void bindViews(View v);


    @Override
    public void onDestroy() {
        LogHelper.log("onDestroy:" + this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        LogHelper.log("onDestroyView:" + this);
        super.onDestroyView();
        releaseView();
        isViewCreated = false;
        // Clearing both flags means a view recreated after the pager detached it runs lazyLoad
        // again on its next resume.
        isDataLoaded = false;
    }

    @Override
    public void onDetach() {
        LogHelper.log("onDetach:" + this);
        super.onDetach();
    }

    @Override
    public void onPause() {
        LogHelper.log("onPause:" + this);
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every request code is forwarded; handlePermissionsResult itself ignores any code other
        // than PERMISSION_REQUEST_CODE.
        handlePermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        LogHelper.log("onResume:" + this);
        super.onResume();
        tryLoadData();
    }

    @Override
    public void onStart() {
        LogHelper.log("onStart:" + this);
        super.onStart();
    }

    @Override
    public void onStop() {
        LogHelper.log("onStop:" + this);
        super.onStop();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        LogHelper.log("onViewCreated:" + this);
        // initData runs before the first onResume, so it always precedes lazyLoad for the same
        // view.
        initData();
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        LogHelper.log("setUserVisibleHint");
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * 设置布局
     */
    @LayoutRes
    public abstract int getLayoutId();

    /**
     * 权限全部获取后回调
     */
    public void onPermissionsGranted() {

    }

    /**
     * 请求权限
     *
     * @param permissions 权限设置
     *                    需要调用 onPermissionsGranted 可做跳过
     */
    public void checkAndRequestPermissions(String[] permissions) {
        // A null or empty array counts as all granted, and onPermissionsGranted is called at once.
        if (permissions == null || permissions.length == 0) {
            onPermissionsGranted();
            return;
        }

        // Only permissions not yet held are asked for; for example, asking for camera and storage
        // while camera is held requests storage alone. This reads the cached context field.
        List<String> mPermissionsList = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                mPermissionsList.add(permission);
            }
        }

        if (!mPermissionsList.isEmpty()) {//存在未授予的权限
            // The outcome arrives later in onRequestPermissionsResult, not here.
            requestPermissions(mPermissionsList.toArray(new String[mPermissionsList.size()]), PERMISSION_REQUEST_CODE);
        } else {//请求的权限全部被授予
            onPermissionsGranted();
        }

    }

    /**
     * 携带参数 启动Activity
     */
    public void launchActivityWithBundle(@NonNull Class<?> activityClass, @Nullable Bundle bundle) {
        openActivityWithBundle(activityClass, bundle);
    }

    /**
     * 处理权限回调
     */
    public void handlePermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // A different request code or an empty result array fires neither callback.
        if (requestCode == PERMISSION_REQUEST_CODE && grantResults.length > 0) {
            List<String> deniedPermissions = new ArrayList<>();
            int i = 0;
            // i pairs each result with permissions[i]; for example, results granted and denied for
            // A and B give a denied list of just B.
            for (int result : grantResults) {
                String permission = permissions[i];
                if (result != PackageManager.PERMISSION_GRANTED) {
                    deniedPermissions.add(permission);
                }
                i++;
            }
            if (deniedPermissions.isEmpty()) {
                onPermissionsGranted();
            } else {
                onPermissionsDenied(deniedPermissions);
            }
        }
    }

    /**
     * 权限拒绝提示
     */
    public void onPermissionsDenied(List<String> deniedList) {

    }

    /**
     * 打开Activity
     */
    public void openActivity(Class<?> pClass) {
        openActivityWithBundle(pClass, null);

    }

    /**
     * 携带参数 打开Activity
     */
    public void openActivityWithBundle(Class<?> pClass, Bundle pBundle) {
        // Uses the activity cached in onCreateView as the Intent's context.
        Intent intent = new Intent(activity, pClass);
        if (pBundle != null) {
            intent.putExtras(pBundle);
        }
        startActivity(intent);
    }


    /**
     * 打开Activity并等待结果
     */
    public void openActivityForResult(Class<?> pClass, int resultCode) {
       // The resultCode parameter is passed as the request code, so onActivityResult receives it
       // as requestCode.
       Intent intent = new Intent(activity, pClass);
        startActivityForResult(intent, resultCode);
    }

    /**
     * 携带参数 打开Activity并等待结果
     */
    public void openActivityForResultWithBundle(Class<?> pClass, int resultCode, Bundle pBundle) {
        Intent intent = new Intent(activity, pClass);
        if (pBundle != null) {
            intent.putExtras(pBundle);
        }
        startActivityForResult(intent, resultCode);

    }


}
