/*
 * Binds the type-choosing screen's toolbar and list views into the activity's fields and makes the
 * back button call the activity's no-argument onViewClicked(). The constructor must run after the
 * layout is set, since each lookup is required and throws when its id is missing. unbind() nulls
 * those fields, removes the back button's listener, and throws if called a second time.
 */
package com.ralvania.note.ui.note;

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

public class ChooseTypeActivity_ViewBinding implements Unbinder {
  public ChooseTypeActivity activity;

  public View backView;

  @UiThread
  public ChooseTypeActivity_ViewBinding(ChooseTypeActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public ChooseTypeActivity_ViewBinding(final ChooseTypeActivity activity, View view) {
    this.activity = activity;
    activity.statusBar = Utils.findRequiredViewAsType(view, R.id.status_bar, "field 'statusBar'", FrameLayout.class);
    View view1 = Utils.findRequiredView(view, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    activity.ivBack = Utils.castView(view1, R.id.iv_back, "field 'ivBack'", ImageView.class);
    backView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Unlike the detail screen's binding, no view is passed along, since the back button is
        // the only clickable view bound here.
        activity.onViewClicked();
      }
    });

    activity.ivRight = Utils.findRequiredViewAsType(view, R.id.iv_right, "field 'ivRight'", ImageView.class);
    activity.tvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
    activity.itToolbar = Utils.findRequiredViewAsType(view, R.id.it_toolbar, "field 'itToolbar'", LinearLayout.class);
    activity.rvHeader = Utils.findRequiredViewAsType(view, R.id.rv_header, "field 'rvHeader'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseTypeActivity activity = this.activity;
    // A null activity means the bindings were already cleared, so a repeated unbind() fails loudly
    // instead of silently passing.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      this.activity = null;
      activity.statusBar = null;
      activity.ivBack = null;
      activity.ivRight = null;
      activity.tvTitle = null;
      activity.itToolbar = null;
      activity.rvHeader = null;
      // The listener is detached before the field is cleared; backView is the only view this
      // binding keeps a reference to.
      backView.setOnClickListener(null);
      backView = null;
    }
  }
}
