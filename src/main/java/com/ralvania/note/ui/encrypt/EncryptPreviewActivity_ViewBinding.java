/*
 * Binds the preview activity's six toolbar and pager views from the given root and sends
 * back-arrow and right-button clicks to onViewClicked through debounced listeners. unbind reverses
 * this by nulling the fields and detaching both listeners.
 */
package com.ralvania.note.ui.encrypt;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvania.note.R;

public class EncryptPreviewActivity_ViewBinding implements Unbinder {
  private EncryptPreviewActivity activity;

  private View backView;

  private View rightView;

  @UiThread
  public EncryptPreviewActivity_ViewBinding(EncryptPreviewActivity activity) {
    // With no root given, the window's decor view is searched.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public EncryptPreviewActivity_ViewBinding(final EncryptPreviewActivity activity, View source) {
    this.activity = activity;

    // The findRequired calls throw if an id is missing or has the wrong view type, naming the
    // field in the message.
    activity.statusBar = Utils.findRequiredViewAsType(source, R.id.status_bar, "field 'statusBar'", FrameLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    activity.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    backView = view;
    // The listener is debounced, so rapid repeat taps are filtered before reaching onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        activity.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    activity.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        activity.onViewClicked(clicked);
      }
    });
    activity.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    activity.itToolbar = Utils.findRequiredViewAsType(source, R.id.it_toolbar, "field 'itToolbar'", LinearLayout.class);
    activity.previewViewPager = Utils.findRequiredViewAsType(source, R.id.preview_view_pager, "field 'previewViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EncryptPreviewActivity activity = this.activity;
    // A second unbind throws instead of silently repeating the cleanup.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.statusBar = null;
    activity.ivBack = null;
    activity.tvRight = null;
    activity.tvTitle = null;
    activity.itToolbar = null;
    activity.previewViewPager = null;

    backView.setOnClickListener(null);
    backView = null;
    rightView.setOnClickListener(null);
    rightView = null;
  }
}
