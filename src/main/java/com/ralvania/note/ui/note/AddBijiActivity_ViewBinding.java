/*
 * Connects AddBijiActivity to its layout. It finds each required view in the given root and stores
 * it in the activity's matching public field. It attaches click listeners to the back button, the
 * type header row and the add button, and each of them calls the activity's onViewClicked with the
 * clicked view. unbind reverses this by nulling every field and removing the three listeners. The
 * one-argument constructor uses the window's decor view, so the layout must already be set, and
 * unbind may run only once.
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
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvania.note.R;

public class AddBijiActivity_ViewBinding implements Unbinder {
  public AddBijiActivity target;

  /**
   * The three clickable views are held here as well, because unbind clears the activity's fields
   * before it removes their listeners.
   */
  public View viewIvBack;

  public View viewRlHeader;

  public View viewTvAdd;

  @UiThread
  public AddBijiActivity_ViewBinding(AddBijiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddBijiActivity_ViewBinding(final AddBijiActivity target, View source) {
    this.target = target;

    View view;
    target.statusBar = Utils.findRequiredViewAsType(source, R.id.status_bar, "field 'statusBar'", FrameLayout.class);
    // For views that also carry a click handler, the lookup and the type check are split so the
    // untyped view can be stored and given a listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // Debounced listener: a repeat tap that arrives before the first is handled is dropped, which
    // keeps a quick double tap on add from calling submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passing v lets the activity's switch on the view id tell the three buttons apart.
        target.onViewClicked(v);
      }
    });
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.itToolbar = Utils.findRequiredViewAsType(source, R.id.it_toolbar, "field 'itToolbar'", LinearLayout.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_header, "field 'rlHeader' and method 'onViewClicked'");
    target.rlHeader = Utils.castView(view, R.id.rl_header, "field 'rlHeader'", RelativeLayout.class);
    viewRlHeader = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.etWeb = Utils.findRequiredViewAsType(source, R.id.et_web, "field 'etWeb'", EditText.class);
    target.etOther = Utils.findRequiredViewAsType(source, R.id.et_other, "field 'etOther'", EditText.class);
    target.rvHeader = Utils.findRequiredViewAsType(source, R.id.rv_header, "field 'rvHeader'", RecyclerView.class);
    target.llInfo = Utils.findRequiredViewAsType(source, R.id.ll_info, "field 'llInfo'", LinearLayout.class);
    target.nsRoot = Utils.findRequiredViewAsType(source, R.id.ns_root, "field 'nsRoot'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'tvAdd' and method 'onViewClicked'");
    target.tvAdd = Utils.castView(view, R.id.tv_add, "field 'tvAdd'", TextView.class);
    viewTvAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddBijiActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind call fail with the exception above instead of
    // running again.
    this.target = null;

    target.statusBar = null;
    target.ivBack = null;
    target.ivRight = null;
    target.tvTitle = null;
    target.itToolbar = null;
    target.ivIcon = null;
    target.ivMore = null;
    target.rlHeader = null;
    target.etAccount = null;
    target.etPwd = null;
    target.etWeb = null;
    target.etOther = null;
    target.rvHeader = null;
    target.llInfo = null;
    target.nsRoot = null;
    target.tvAdd = null;
    target.tvType = null;

    // Removing the listeners drops the anonymous classes' references to the activity.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewRlHeader.setOnClickListener(null);
    viewRlHeader = null;
    viewTvAdd.setOnClickListener(null);
    viewTvAdd = null;
  }
}
