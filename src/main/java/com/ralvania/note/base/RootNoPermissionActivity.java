package com.ralvania.note.base;

import apache.rio.kluas_base.base.NoPermissionActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.umeng.analytics.MobclickAgent;

/**
 * Base of the screens that need no runtime permission: NoPermissionActivity with ButterKnife binding and Umeng page tracking.
 */
public abstract class RootNoPermissionActivity extends NoPermissionActivity {
    public Unbinder unbinder;

    @Override
    public void bindViews() {
        unbinder = ButterKnife.bind(this);
    }

    @Override
    public void unbindViews() {
        if (unbinder != null)
            unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
