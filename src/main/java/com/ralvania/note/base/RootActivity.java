/*
 * Adds view binding and Umeng page tracking on top of BaseActivity. bindViews keeps the Unbinder
 * that unbindViews later releases, and each resume and pause is reported after the superclass has
 * run.
 */
package com.ralvania.note.base;

import apache.rio.kluas_base.base.BaseActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.umeng.analytics.MobclickAgent;

/**
 * Base of the plain app screens: BaseActivity with ButterKnife binding and Umeng page tracking.
 */
public abstract class RootActivity extends BaseActivity {
    public Unbinder unbinder;

    @Override
    public void bindViews() {
        unbinder = ButterKnife.bind(this);
    }

    @Override
    public void unbindViews() {
        // The null check covers unbindViews being called when bindViews never ran.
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
