/*
 * The view hooks run inside onCreateView, so they run again each time the fragment's view is
 * recreated. unbindViews pairs with bindViews once per view lifetime.
 */
package apache.rio.kluas_base.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Fragment base: onCreateView inflates getLayoutId(), binds the views, sets activity and context,
 * then calls initView(root), initData() and initListeners(). onDestroyView unbinds.
 */
public abstract class BaseFragment extends Fragment {
    public Activity activity;
    public Context context;

    public abstract int getLayoutId();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(getLayoutId(), container, false);
        bindViews(rootView);
        // activity and context are set only after bindViews, so bindViews must not read them;
        // initView and the later hooks may.
        activity = getActivity();
        context = getContext();
        initView(rootView);
        initData();
        initListeners();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbindViews();
    }

    public void bindViews(View root) {
    }

    public void unbindViews() {
    }

    public void initView(View root) {
    }

    public void initData() {
    }

    public void initListeners() {
    }
}
