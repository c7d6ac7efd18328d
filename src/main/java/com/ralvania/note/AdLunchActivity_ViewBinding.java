/*
 * Assigns each BindView field of AdLunchActivity from the view tree when constructed, and sets
 * them all to null again in unbind. Each lookup goes through ButterKnife's
 * Utils.findRequiredViewAsType, which throws with the given field description when an id is
 * missing or has another type, so the layout must contain all nine views.
 */
package com.ralvania.note;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvania.note.widget.circle.CircleView;
import com.ralvania.note.widget.pwd.CalculatorView;

public class AdLunchActivity_ViewBinding implements Unbinder {
  public AdLunchActivity target;

  @UiThread
  public AdLunchActivity_ViewBinding(AdLunchActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdLunchActivity_ViewBinding(AdLunchActivity target, View source) {
    this.target = target;

    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", RelativeLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.lytToolbar = Utils.findRequiredViewAsType(source, R.id.lyt_toolbar, "field 'lytToolbar'", LinearLayout.class);
    target.setCalculator = Utils.findRequiredViewAsType(source, R.id.calculator_root, "field 'setCalculator'", CalculatorView.class);
    target.itCalculator = Utils.findRequiredViewAsType(source, R.id.it_calculator, "field 'itCalculator'", RelativeLayout.class);
    target.splashIcon = Utils.findRequiredViewAsType(source, R.id.splash_icon, "field 'splashIcon'", CircleView.class);
    target.statusBar = Utils.findRequiredViewAsType(source, R.id.status_bar, "field 'statusBar'", FrameLayout.class);
    target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdLunchActivity target = this.target;
    // A second unbind throws; target is cleared first, so this binding no longer refers to the
    // activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be released while the activity object lives on.
    target.llContent = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.lytToolbar = null;
    target.setCalculator = null;
    target.itCalculator = null;
    target.splashIcon = null;
    target.statusBar = null;
    target.etInput = null;
  }
}
