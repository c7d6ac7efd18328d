/*
 * Wires the detail screen's layout views into the activity's fields and routes taps on three of
 * them to its onViewClicked(View). The two-argument constructor looks up every required view under
 * the given root and assigns it to the matching activity field. It gives the back button, the add
 * text and the icon row a debouncing click listener, and keeps each of those three views in its
 * own field. unbind() nulls the activity fields, detaches the three listeners and clears its own
 * references; a second call throws IllegalStateException.
 */
package com.ralvania.note.ui.note;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvania.note.R;

public class BijiDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind(), which treats a null here as proof that the bindings are already cleared.
   */
  public BijiDetailActivity activity;

  /**
   * Kept only so unbind() can remove the click listener set on it; addView and iconView serve the
   * same purpose.
   */
  public View backView;

  public View addView;

  public View iconView;

  @UiThread
  public BijiDetailActivity_ViewBinding(final BijiDetailActivity activity) {
    // Uses the window's decor view as the search root, so every bound id must exist somewhere in
    // the activity's window.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public BijiDetailActivity_ViewBinding(final BijiDetailActivity activity, View view) {
    this.activity = activity;
    activity.statusBar = Utils.findRequiredViewAsType(view, R.id.status_bar, "field 'statusBar'", FrameLayout.class);
    // Fetched as a plain View first because it is both stored in a field and given a click
    // listener; the description string appears in the error if the id is missing.
    View view1 = Utils.findRequiredView(view, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    activity.ivBack = Utils.castView(view1, R.id.iv_back, "field 'ivBack'", ImageView.class);
    backView = view1;
    // Debouncing drops rapid repeat taps; the activity receives the tapped view, so it can tell
    // the three clickable views apart by id.
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });

    activity.ivRight = Utils.findRequiredViewAsType(view, R.id.iv_right, "field 'ivRight'", ImageView.class);
    activity.tvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
    activity.itToolbar = Utils.findRequiredViewAsType(view, R.id.it_toolbar, "field 'itToolbar'", LinearLayout.class);
    activity.ivIcon = Utils.findRequiredViewAsType(view, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    activity.tvType = Utils.findRequiredViewAsType(view, R.id.tv_type, "field 'tvType'", TextView.class);
    activity.ivMore = Utils.findRequiredViewAsType(view, R.id.iv_more, "field 'ivMore'", ImageView.class);
    activity.rlHeader = Utils.findRequiredViewAsType(view, R.id.rl_header, "field 'rlHeader'", RelativeLayout.class);
    activity.etAccount = Utils.findRequiredViewAsType(view, R.id.et_account, "field 'etAccount'", EditText.class);
    activity.etPwd = Utils.findRequiredViewAsType(view, R.id.et_pwd, "field 'etPwd'", EditText.class);
    activity.etWeb = Utils.findRequiredViewAsType(view, R.id.et_web, "field 'etWeb'", EditText.class);
    activity.etOther = Utils.findRequiredViewAsType(view, R.id.et_other, "field 'etOther'", EditText.class);
    activity.tvTag = Utils.findRequiredViewAsType(view, R.id.tv_tag, "field 'tvTag'", TextView.class);
    activity.llInfo = Utils.findRequiredViewAsType(view, R.id.ll_info, "field 'llInfo'", LinearLayout.class);
    activity.nsRoot = Utils.findRequiredViewAsType(view, R.id.ns_root, "field 'nsRoot'", NestedScrollView.class);
    View view2 = Utils.findRequiredView(view, R.id.tv_add, "field 'tvAdd' and method 'onViewClicked'");
    activity.tvAdd = Utils.castView(view2, R.id.tv_add, "field 'tvAdd'", TextView.class);
    addView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });

    // Same pattern as the back button: cast into the activity field, kept for unbind(), and
    // forwarded to onViewClicked(View).
    View view3 = Utils.findRequiredView(view, R.id.rl_icon, "field 'rlIcon' and method 'onViewClicked'");
    activity.rlIcon = Utils.castView(view3, R.id.rl_icon, "field 'rlIcon'", RelativeLayout.class);
    iconView = view3;
    view3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BijiDetailActivity activity = this.activity;
    // A null activity means unbind() already ran; throwing here stops a second call from touching
    // the already nulled view fields.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      // Cleared first so that any later unbind() call fails the check above.
      this.activity = null;
      activity.statusBar = null;
      activity.ivBack = null;
      activity.ivRight = null;
      activity.tvTitle = null;
      activity.itToolbar = null;
      activity.ivIcon = null;
      activity.tvType = null;
      activity.ivMore = null;
      activity.rlHeader = null;
      activity.etAccount = null;
      activity.etPwd = null;
      activity.etWeb = null;
      activity.etOther = null;
      activity.tvTag = null;
      activity.llInfo = null;
      activity.nsRoot = null;
      activity.tvAdd = null;
      activity.rlIcon = null;
      // Listeners are removed before the references are dropped, because each anonymous listener
      // captures the activity.
      backView.setOnClickListener(null);
      backView = null;
      addView.setOnClickListener(null);
      addView = null;
      iconView.setOnClickListener(null);
      iconView = null;
    }
  }
}
