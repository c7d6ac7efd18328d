/*
 * Binds OursActivity's views and click handling. The constructor looks up nine views by id under a
 * source view and stores them in the activity's fields. It sends clicks on the back icon, the user
 * agreement text and the privacy policy text to the activity's onViewClicked, which then uses the
 * view id to choose what to do. unbind is allowed once: it nulls every bound field and then
 * detaches the three listeners through the views kept here.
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

public class OursActivity_ViewBinding implements Unbinder {
  public OursActivity target;

  /**
   * These three fields keep the clickable views so unbind can still reach them after the
   * activity's own fields have been set to null.
   */
  public View viewIvBack;

  public View viewTvUserPolicy;

  public View viewTvPolicy;

  @UiThread
  public OursActivity_ViewBinding(OursActivity target) {
    // Searches from the window's decor view, so the activity's content must be in place first, or
    // the lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OursActivity_ViewBinding(final OursActivity target, View source) {
    this.target = target;

    View view;
    target.statusBar = Utils.findRequiredViewAsType(source, R.id.status_bar, "field 'statusBar'", FrameLayout.class);
    // The description names both the field and the click method, so a missing view's error message
    // points at both.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // All three listeners call the same onViewClicked, which tells the views apart by id;
    // debouncing drops repeat clicks until the current one has been dispatched.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.itToolbar = Utils.findRequiredViewAsType(source, R.id.it_toolbar, "field 'itToolbar'", LinearLayout.class);
    // Icon and app name are bound only as fields, with no click handling.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvAppName = Utils.findRequiredViewAsType(source, R.id.tv_app_name, "field 'tvAppName'", TextView.class);
    // Looked up once and then cast, so the same view both fills the field and receives the
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_user_policy, "field 'tvUserPolicy' and method 'onViewClicked'");
    target.tvUserPolicy = Utils.castView(view, R.id.tv_user_policy, "field 'tvUserPolicy'", TextView.class);
    viewTvUserPolicy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_policy, "field 'tvPolicy' and method 'onViewClicked'");
    target.tvPolicy = Utils.castView(view, R.id.tv_policy, "field 'tvPolicy'", TextView.class);
    viewTvPolicy = view;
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
    OursActivity target = this.target;
    // target is null after the first call, so calling unbind twice throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBar = null;
    target.ivBack = null;
    target.ivRight = null;
    target.tvTitle = null;
    target.itToolbar = null;
    target.ivIcon = null;
    target.tvAppName = null;
    target.tvUserPolicy = null;
    target.tvPolicy = null;

    // Listeners are detached so the views stop calling back into an activity that has been
    // unbound.
    viewIvBack.setOnClickListener(null);

    viewIvBack = null;
    viewTvUserPolicy.setOnClickListener(null);

    viewTvUserPolicy = null;
    viewTvPolicy.setOnClickListener(null);

    viewTvPolicy = null;
  }
}
