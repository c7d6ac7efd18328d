/*
 * Connects VipActivity's annotated fields and its click handler to the layout. The constructor
 * looks up each view by id under source, casts it to the field's type and stores it on the target,
 * and unbind later clears every one of those fields. ButterKnife.bind(this) reaches this class
 * through the one-argument constructor, which searches the window's decor view. The four views
 * that lead to onViewClicked are kept in their own fields so that unbind can detach their
 * listeners. The constructor must run before the target's view fields are used, and unbind may run
 * only once.
 */
package com.ralvania.note.ui.vip;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvania.note.R;

public class VipActivity_ViewBinding implements Unbinder {
  public VipActivity target;

  public View backView;

  public View wxRelaView;

  public View aliRelaView;

  public View payView;

  @UiThread
  public VipActivity_ViewBinding(VipActivity target) {
    // Uses the whole window as the search root, so every bound id must already be present in the
    // activity's content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VipActivity_ViewBinding(final VipActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the quoted field, when the id is missing or the view
    // has a different type, so a layout that drops one of these ids fails at bind time.
    target.statusBar = Utils.findRequiredViewAsType(source, R.id.status_bar, "field 'statusBar'", FrameLayout.class);
    View view;
    // For clickable views the lookup and the cast are split so the same View can also receive a
    // listener; the description names both the field and the method.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    backView = view;
    // DebouncingOnClickListener ignores a second click that arrives before the first has been
    // handled, then forwards the view to onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.itToolbar = Utils.findRequiredViewAsType(source, R.id.it_toolbar, "field 'itToolbar'", LinearLayout.class);
    target.ivAvstar = Utils.findRequiredViewAsType(source, R.id.iv_avstar, "field 'ivAvstar'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.vipFlag = Utils.findRequiredViewAsType(source, R.id.vip_flag, "field 'vipFlag'", RelativeLayout.class);
    target.rvData = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'rvData'", RecyclerView.class);
    target.tvFlag = Utils.findRequiredViewAsType(source, R.id.tv_flag, "field 'tvFlag'", TextView.class);
    target.llFuncs = Utils.findRequiredViewAsType(source, R.id.ll_funcs, "field 'llFuncs'", LinearLayout.class);
    target.cbWx = Utils.findRequiredViewAsType(source, R.id.cb_wx, "field 'cbWx'", CheckBox.class);
    target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv_2, "field 'iv2'", ImageView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv2'", TextView.class);
    // Same split lookup as the back button; the shared view variable is reused for each clickable
    // view in turn.
    view = Utils.findRequiredView(source, R.id.wx_rela, "field 'wxRela' and method 'onViewClicked'");
    target.wxRela = Utils.castView(view, R.id.wx_rela, "field 'wxRela'", RelativeLayout.class);
    wxRelaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.cbAli = Utils.findRequiredViewAsType(source, R.id.cb_ali, "field 'cbAli'", CheckBox.class);
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv_1, "field 'iv1'", ImageView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ali_rela, "field 'aliRela' and method 'onViewClicked'");
    target.aliRela = Utils.castView(view, R.id.ali_rela, "field 'aliRela'", RelativeLayout.class);
    aliRelaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.itLytPay = Utils.findRequiredViewAsType(source, R.id.it_lyt_pay, "field 'itLytPay'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_pay, "field 'tvPay' and method 'onViewClicked'");
    target.tvPay = Utils.castView(view, R.id.tv_pay, "field 'tvPay'", TextView.class);
    payView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivVipFlag = Utils.findRequiredViewAsType(source, R.id.iv_vip_flag, "field 'ivVipFlag'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VipActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBar = null;
    target.ivBack = null;
    target.ivRight = null;
    target.tvTitle = null;
    target.itToolbar = null;
    target.ivAvstar = null;
    target.tvName = null;
    target.tvDesc = null;
    target.vipFlag = null;
    target.rvData = null;
    target.tvFlag = null;
    target.llFuncs = null;
    target.cbWx = null;
    target.iv2 = null;
    target.tv2 = null;
    target.wxRela = null;
    target.cbAli = null;
    target.iv1 = null;
    target.tv1 = null;
    target.aliRela = null;
    target.itLytPay = null;
    target.tvPay = null;
    target.ivVipFlag = null;

    // Listeners are removed before the references are dropped, so these views no longer call back
    // into the unbound activity.
    backView.setOnClickListener(null);
    backView = null;
    wxRelaView.setOnClickListener(null);
    wxRelaView = null;
    aliRelaView.setOnClickListener(null);
    aliRelaView = null;
    payView.setOnClickListener(null);
    payView = null;
  }
}
