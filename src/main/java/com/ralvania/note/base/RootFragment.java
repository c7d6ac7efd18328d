/*
 * Fragment base that binds ButterKnife views to the root view in bindViews and keeps the Unbinder.
 * unbindViews does nothing if binding never happened.
 */
package com.ralvania.note.base;

import android.view.View;

import apache.rio.kluas_base.base.BaseFragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class RootFragment extends BaseFragment {

    public Unbinder unbinder;

    @Override
    public void bindViews(View root) {
        unbinder = ButterKnife.bind(this, root);
    }

    @Override
    public void unbindViews() {
        if (unbinder != null)
            unbinder.unbind();
    }

}
