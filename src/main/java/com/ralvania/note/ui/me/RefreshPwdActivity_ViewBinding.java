/*
 * Looks up the views of RefreshPwdActivity in a given root view, stores them in the activity's
 * public fields and sends back-button clicks to its onViewClicked method, and unbind later
 * reverses all of this. The one-argument constructor uses the activity window's decor view as the
 * root, so the activity's content must already be set. After unbind the object cannot be reused,
 * because a second call throws.
 */
package com.ralvania.note.ui.me;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvania.note.R;

public class RefreshPwdActivity_ViewBinding implements Unbinder {
  public RefreshPwdActivity target;

  /**
   * Kept so unbind can detach the click listener; the target reference is cleared first and would
   * no longer reach the view.
   */
  public View viewIvBack;

  @UiThread
  public RefreshPwdActivity_ViewBinding(RefreshPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RefreshPwdActivity_ViewBinding(final RefreshPwdActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field if the id is missing or the view
    // has another type, so a changed layout fails here rather than later.
    target.statusBar = Utils.findRequiredViewAsType(source, R.id.status_bar, "field 'statusBar'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.itToolbar = Utils.findRequiredViewAsType(source, R.id.it_toolbar, "field 'itToolbar'", LinearLayout.class);
    target.llBubbles = Utils.findRequiredViewAsType(source, R.id.ll_bubbles, "field 'llBubbles'", LinearLayout.class);
    target.settingRoot = Utils.findRequiredViewAsType(source, R.id.setting_root, "field 'settingRoot'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RefreshPwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBar = null;
    target.ivBack = null;
    target.ivRight = null;
    target.tvTitle = null;
    target.itToolbar = null;
    target.llBubbles = null;
    target.settingRoot = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
