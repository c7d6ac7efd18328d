/*
 * Binds MainActivity's annotated fields and its click handler. The constructors find each view by
 * id inside a source view, which defaults to the window's decor view, store it in the activity's
 * public fields, and route iv_ok clicks to onViewClicked. unbind reverses this. Each instance
 * holds the activity until unbind runs, and unbind can run only once.
 */
package com.ralvania.note.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvania.note.R;
import com.ralvania.note.widget.tab.view.indicator.FixedIndicatorView;
import com.ralvania.note.widget.tab.view.viewpager.SViewPager;

public class MainActivity_ViewBinding implements Unbinder {
  public MainActivity target;

  public View viewIvOk;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.tabViewPager = Utils.findRequiredViewAsType(source, R.id.tab_viewPager, "field 'tabViewPager'", SViewPager.class);
    target.tabIndicator = Utils.findRequiredViewAsType(source, R.id.tab_indicator, "field 'tabIndicator'", FixedIndicatorView.class);
    // iv_ok is looked up once and kept in viewIvOk as well as in the field, so unbind can still
    // detach its listener after the field is nulled.
    view = Utils.findRequiredView(source, R.id.iv_ok, "field 'ivOk' and method 'onViewClicked'");
    target.ivOk = Utils.castView(view, R.id.iv_ok, "field 'ivOk'", ImageView.class);
    viewIvOk = view;
    // Clicks go through DebouncingOnClickListener, so rapid repeated taps do not each call
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.ivBiji1 = Utils.findRequiredViewAsType(source, R.id.iv_biji_1, "field 'ivBiji1'", ImageView.class);
    target.ivMimi1 = Utils.findRequiredViewAsType(source, R.id.iv_mimi_1, "field 'ivMimi1'", ImageView.class);
    target.ivMimi2 = Utils.findRequiredViewAsType(source, R.id.iv_mimi_2, "field 'ivMimi2'", ImageView.class);
    target.rlGuideRoot = Utils.findRequiredViewAsType(source, R.id.rl_guide_root, "field 'rlGuideRoot'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second call finds target null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabViewPager = null;
    target.tabIndicator = null;
    target.ivOk = null;
    target.ivBiji1 = null;
    target.ivMimi1 = null;
    target.ivMimi2 = null;
    target.rlGuideRoot = null;

    viewIvOk.setOnClickListener(null);
    viewIvOk = null;
  }
}
