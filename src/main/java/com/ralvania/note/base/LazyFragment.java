/*
 * Base fragment that inflates getLayoutId, binds views with ButterKnife, styles the status bar,
 * and defers lazyLoad until the view exists and the fragment is marked visible. onCreateView and
 * setUserVisibleHint each set a flag and call updateLazyState. updateLazyState runs lazyLoad on
 * the first visible update, or on every one when canLazyLoad returns true, and calls onInvisible
 * when a loaded fragment is hidden. The class also narrows runtime permission requests to the
 * missing ones, sends results to onPermissionsGranted or onPermissionsDenied, and starts
 * activities with optional extras.
 */
package com.ralvania.note.base;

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

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.github.zackratos.ultimatebar.UltimateBar;

import java.util.ArrayList;
import java.util.List;

public abstract class LazyFragment extends Fragment {
    public static final String TAG = LazyFragment.class.getSimpleName();

    /**
     * Host activity and context are cached in onCreateView before initView, so navigation and
     * permission checks must run after the view exists.
     */
    public Activity activity;
    public Context context;
    /**
     * onPermissionResult reacts only to results carrying this request code.
     */
    public static final int REQUEST_PERMISSIONS = 1002;

    public Unbinder unbinder;
    public View rootView;
    /**
     * These three flags drive updateLazyState and are all cleared in onDestroyView.
     */
    public boolean viewCreated = false;
    public boolean userVisible = false;
    public boolean lazyLoaded = false;

    /**
     * Example: a visible hint that arrives before onCreateView just records userVisible and
     * returns, and onCreateView's call then runs lazyLoad. A later hint of true skips lazyLoad
     * because lazyLoaded is set, unless canLazyLoad is true. A hint of false calls onInvisible.
     */
    private void updateLazyState() {
        if (!viewCreated) return;
        if (viewCreated && userVisible) {
            if (canLazyLoad() || !lazyLoaded) {
                lazyLoad();
                lazyLoaded = true;
            }
        } else if (!userVisible) {
            if (lazyLoaded) {
                onInvisible();
            }
        }
    }

    public View getRootView() {
        return rootView;
    }

    public boolean canLazyLoad() {
        return false;
    }

    public void onInvisible(){}

    public abstract void lazyLoad();

    @LayoutRes
    public abstract int getLayoutId();

    public abstract void initView(View v);

    public abstract void initData();

    /**
     * The Unbinder is kept so unbindViews can release the bindings in onDestroyView.
     */
    public void bindViews(View view) {
        unbinder = ButterKnife.bind(this, view);
    }

    public void unbindViews() {
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    public void setupStatusBar() {
        UltimateBar.Companion.
                with(getActivity()).
                statusDark(true).statusDrawable2(null).
                applyNavigation(false).
                navigationDark(false).
                navigationDrawable2(null).
                        create().immersionBar();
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
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        setupStatusBar();
        bindViews(rootView);

        // activity and context are set before initView so subclasses can use them there.
        activity = getActivity();
        context = getContext();
        initView(rootView);

        // Raised only after initView, so updateLazyState cannot call lazyLoad before the views are
        // set up.
        viewCreated = true;
        updateLazyState();
        return rootView;
    }

    @Override
    public void onDestroy() {
        LogHelper.log("onDestroy:" + this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        LogHelper.log("onDestroyView:" + this);
        super.onDestroyView();
        unbindViews();
        // Clearing lazyLoaded makes a recreated view load again, and clearing userVisible means
        // that load waits for a new setUserVisibleHint(true).
        viewCreated = false;
        userVisible = false;
        lazyLoaded = false;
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
        onPermissionResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        LogHelper.log("onResume:" + this);
        super.onResume();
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
        // initData runs after onCreateView has done initView and possibly lazyLoad, so a fragment
        // that is already visible gets lazyLoad before initData.
        initData();
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        LogHelper.log("setUserVisibleHint");
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        updateLazyState();
    }

    //请求权限相关
    public void requestPermissionsIfNeeded(String[] keys) {
        // Null or empty keys count as success and call onPermissionsGranted at once.
        if (keys == null || keys.length == 0) {
            onPermissionsGranted();
            return;
        }
        // Only missing permissions are requested: keys {A, B} with A already granted asks for B
        // alone, and with both granted onPermissionsGranted fires with no dialog.
        List<String> needRequestPermissions = new ArrayList<>();
        for (String permission : keys) {
            boolean hasPermission = (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED);
            if (!hasPermission) {
                needRequestPermissions.add(permission);
            }
        }
        if (!needRequestPermissions.isEmpty()) {
            String[] permissions = needRequestPermissions.toArray(new String[needRequestPermissions.size()]);
            requestPermissions(permissions, REQUEST_PERMISSIONS);
        } else {
            onPermissionsGranted();
        }
    }

    public void onPermissionsGranted() {

    }

    public void onPermissionsDenied(List<String> perms) {

    }


    public void openPage(Class<?> cls) {
        openPage(cls, null);
    }

    public void openPage(Class<?> cls, Bundle bundle) {
        navigateTo(cls, bundle);
    }

    //权限返回相关
    public void onPermissionResult(final int requestCode, @NonNull
            final String[] permissions, @NonNull final int[] grantResults) {
        // An empty result array, as delivered when the request is interrupted, is ignored and
        // neither callback fires.
        if (requestCode == REQUEST_PERMISSIONS && grantResults.length > 0) {

            List<String> deniedPermissions = new ArrayList<String>();
            int permissionsLength = grantResults.length;
            // permissions and grantResults are read as parallel arrays; any refusal sends the
            // denied names to onPermissionsDenied instead of calling onPermissionsGranted.
            for (int i = 0; i < permissionsLength; i++) {
                int grantResult = grantResults[i];
                String permission = permissions[i];
                boolean refused = (grantResult != PackageManager.PERMISSION_GRANTED);
                if (refused) {
                    deniedPermissions.add(permission);
                }
            }

            if (deniedPermissions.isEmpty()) {
                onPermissionsGranted();
            } else {
                onPermissionsDenied(deniedPermissions);
            }
        }
    }

    //Intent意图相关
    public void navigateTo(Class<?> cls) {
        navigateTo(cls, null);
    }


    public void navigateTo(Class<?> cls, Bundle bundle) {
        // The Intent uses the activity cached in onCreateView; extras are copied in only when a
        // bundle is given.
        Intent intent = new Intent(activity, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void navigateForResult(Class<?> cls, int requestCode) {
        Intent intent = new Intent(activity, cls);
        startActivityForResult(intent, requestCode);
    }

    public void navigateForResult(Class<?> cls, int requestCode, Bundle bundle) {
        Intent intent = new Intent(activity, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }

        startActivityForResult(intent, requestCode);
    }
}
