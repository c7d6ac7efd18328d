/*
 * Binds KefuActivity's views and click handling. The constructor looks up seven views by id under
 * a source view and stores each one in the activity's fields. Clicks on the back icon and on
 * tvKefu are routed to the activity's onViewClicked. unbind may run only once after construction:
 * it nulls those fields and detaches the two listeners.
 */
package com.ralvania.note.ui.me;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvania.note.R;

public class KefuActivity_ViewBinding implements Unbinder {
  public KefuActivity target;

  /**
   * Keeps the clickable view itself so unbind can remove the listener from it after the activity's
   * ivBack field has already been nulled.
   */
  public View viewIvBack;

  public View viewTvKefu;

  @UiThread
  public KefuActivity_ViewBinding(KefuActivity target) {
    // The window's decor view is the search root, so the activity's layout must already be on the
    // window, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KefuActivity_ViewBinding(final KefuActivity target, View source) {
    this.target = target;

    View view;
    target.statusBar = Utils.findRequiredViewAsType(source, R.id.status_bar, "field 'statusBar'", FrameLayout.class);
    // findRequiredView throws when the id is absent; the description string only feeds that error
    // message.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been dispatched
    // and the main thread moves on, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.itToolbar = Utils.findRequiredViewAsType(source, R.id.it_toolbar, "field 'itToolbar'", LinearLayout.class);
    target.customerBanner = Utils.findRequiredViewAsType(source, R.id.customer_banner, "field 'customerBanner'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_kefu, "field 'tvKefu' and method 'onViewClicked'");
    target.tvKefu = Utils.castView(view, R.id.tv_kefu, "field 'tvKefu'", TextView.class);
    viewTvKefu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    KefuActivity target = this.target;
    // target is cleared on the first call, so a second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBar = null;
    target.ivBack = null;
    target.ivRight = null;
    target.tvTitle = null;
    target.itToolbar = null;
    target.customerBanner = null;
    target.tvKefu = null;

    // Listeners are removed so the views no longer call back into the activity.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvKefu.setOnClickListener(null);
    viewTvKefu = null;
  }
}
