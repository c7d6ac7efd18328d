/*
 * Connects MimiFragment's annotated view fields to the views inside source, and routes clicks on
 * iv_right and tv_add to MimiFragment.onViewClicked. The constructor looks up every id and fails
 * on a missing view. It keeps the two clickable views so unbind can detach their listeners later.
 * unbind nulls the fragment's view fields, removes both listeners and clears target, and a second
 * call throws.
 */
package com.ralvania.note.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvania.note.R;

public class MimiFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value is how unbind detects that it already
   * ran.
   */
  public MimiFragment target;

  /**
   * Kept only so unbind can remove the click listener set on this view.
   */
  public View ivRightView;

  /**
   * Kept only so unbind can remove the click listener set on the add text.
   */
  public View tvAddView;

  @UiThread
  public MimiFragment_ViewBinding(final MimiFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if source has no view with this id, so the layout must contain
    // every bound id.
    target.statusBar = Utils.findRequiredViewAsType(source, R.id.status_bar, "field 'statusBar'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onViewClicked'");
    target.ivRight = Utils.castView(view, R.id.iv_right, "field 'ivRight'", ImageView.class);
    ivRightView = view;
    // The debouncing listener filters rapid repeated clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.itToolbar = Utils.findRequiredViewAsType(source, R.id.it_toolbar, "field 'itToolbar'", LinearLayout.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'tvAdd' and method 'onViewClicked'");
    target.tvAdd = Utils.castView(view, R.id.tv_add, "field 'tvAdd'", TextView.class);
    tvAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.emptyRoot = Utils.findRequiredViewAsType(source, R.id.empty_root, "field 'emptyRoot'", LinearLayout.class);
    target.rvMimi = Utils.findRequiredViewAsType(source, R.id.rv_mimi, "field 'rvMimi'", RecyclerView.class);
    target.bannerContainer = Utils.findRequiredViewAsType(source, R.id.banner_container, "field 'bannerContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MimiFragment target = this.target;
    // target is cleared before the fields, so a second unbind call hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBar = null;
    target.ivRight = null;
    target.tvTitle = null;
    target.itToolbar = null;
    target.ivIcon = null;
    target.tvName = null;
    target.tvAdd = null;
    target.emptyRoot = null;
    target.rvMimi = null;
    target.bannerContainer = null;

    // Removing the listeners drops the anonymous click handlers, which hold references back to the
    // fragment.
    ivRightView.setOnClickListener(null);
    ivRightView = null;
    tvAddView.setOnClickListener(null);
    tvAddView = null;
  }
}
