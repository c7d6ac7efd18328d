/*
 * Connects a PickPreviewActivity to its layout by finding each view by id under the given root and
 * assigning it to the activity's fields. Clicks on the back button, the select text and the
 * confirm text all go to the activity's onViewClicked. The confirm FrameLayout itself is bound
 * without a listener. unbind nulls those fields, removes the three listeners, and throws if it is
 * called a second time.
 */
package com.ralvania.note.ui.picker;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvania.note.R;
import com.ralvania.note.widget.others.MyViewPager;

public class PickPreviewActivity_ViewBinding implements Unbinder {
	public PickPreviewActivity target;
	/**
	 * Kept so unbind can remove the click listener after the activity's own fields are nulled.
	 */
	public View viewBtnBack;
	public View viewTvSelect;
	public View viewTvConfirm;

    /**
     * Uses the window's decor view as the root for the lookups, so the layout must already be set.
     */
    @UiThread
    public PickPreviewActivity_ViewBinding(PickPreviewActivity albumPreviewActivity) {
        this(albumPreviewActivity, albumPreviewActivity.getWindow().getDecorView());
    }

    @UiThread
    public PickPreviewActivity_ViewBinding(final PickPreviewActivity albumPreviewActivity, View view) {
	 this.target = albumPreviewActivity;
        // Throws if the layout has no btn_back; the string only names the field in that error.
        View backView = Utils.findRequiredView(view, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
	 albumPreviewActivity.btnBack = Utils.castView(backView, R.id.btn_back, "field 'btnBack'", FrameLayout.class);
	 this.viewBtnBack = backView;
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
			albumPreviewActivity.onViewClicked(view);
            }
        });
	 albumPreviewActivity.tvIndicator = Utils.findRequiredViewAsType(view, R.id.tv_indicator, "field 'tvIndicator'", TextView.class);
	 albumPreviewActivity.tvPicName = Utils.findRequiredViewAsType(view, R.id.tv_pic_name, "field 'tvPicName'", TextView.class);
        View selectView = Utils.findRequiredView(view, R.id.tv_select, "field 'tvSelect' and method 'onViewClicked'");
	 albumPreviewActivity.tvSelect = Utils.castView(selectView, R.id.tv_select, "field 'tvSelect'", TextView.class);
	 this.viewTvSelect = selectView;
        // Debounced: clicks that arrive before a task posted to the main thread has run are
        // dropped, so one quick double tap toggles the selection only once.
        selectView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
			albumPreviewActivity.onViewClicked(view);
            }
        });
	 // Bound for the field only; taps are taken by tv_confirm, bound below.
	 albumPreviewActivity.btnConfirm = Utils.findRequiredViewAsType(view, R.id.btn_confirm, "field 'btnConfirm'", FrameLayout.class);
	 albumPreviewActivity.rlTopBar = Utils.findRequiredViewAsType(view, R.id.rl_top_bar, "field 'rlTopBar'", RelativeLayout.class);
        View confirmView = Utils.findRequiredView(view, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
	 albumPreviewActivity.tvConfirm = Utils.castView(confirmView, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
	 this.viewTvConfirm = confirmView;
        confirmView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                albumPreviewActivity.onViewClicked(view);
            }
        });
	 albumPreviewActivity.rlBottomBar = Utils.findRequiredViewAsType(view, R.id.rl_bottom_bar, "field 'rlBottomBar'", RelativeLayout.class);
	 albumPreviewActivity.vpImage = Utils.findRequiredViewAsType(view, R.id.vp_image, "field 'vpImage'", MyViewPager.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
	 PickPreviewActivity albumPreviewActivity = this.target;
        // A null target means unbind already ran. Clearing it first makes any later call throw.
        if (albumPreviewActivity != null) {
		this.target = null;
		albumPreviewActivity.btnBack = null;
		albumPreviewActivity.tvIndicator = null;
		albumPreviewActivity.tvPicName = null;
		albumPreviewActivity.tvSelect = null;
		albumPreviewActivity.btnConfirm = null;
		albumPreviewActivity.rlTopBar = null;
		albumPreviewActivity.tvConfirm = null;
		albumPreviewActivity.rlBottomBar = null;
		albumPreviewActivity.vpImage = null;
		// Removing the listeners drops the anonymous listeners' references to the activity.
		this.viewBtnBack.setOnClickListener(null);
		this.viewBtnBack = null;
	 this.viewTvSelect.setOnClickListener(null);
	 this.viewTvSelect = null;
	 this.viewTvConfirm.setOnClickListener(null);
	 this.viewTvConfirm = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
