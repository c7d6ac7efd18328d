/*
 * Wires MeFragment to its layout. The constructor looks up nineteen views in the source view,
 * stores each in the matching target field, and gives twelve of them a DebouncingOnClickListener
 * that forwards the tapped view to target.onViewClicked. The twelve View fields here keep those
 * clickable views so that unbind can detach their listeners. unbind reverses everything once: it
 * clears the target fields and listeners and drops its own references, and a second call throws.
 */
package com.ralvania.note.ui.fragment;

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

/**
 * Binds MeFragment's views and routes the header and menu taps to onViewClicked.
 */
public class MeFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null target is how a repeated unbind is detected.
   */
  public MeFragment target;

  /**
   * Like each View field below, it repeats a clickable target field only so that unbind can still
   * reach the view after the target's fields are cleared.
   */
  public View ivAvatarView;

  public View tvNameView;

  public View ivVipView;

  public View menuIconView;

  public View menuShareView;

  public View menuFeedbackView;

  public View menuKefuView;

  public View menuPwdView;

  public View menuAboutusView;

  public View menuUpdateView;

  public View tvQuitView;

  public View tvDestoryView;

  /**
   * Must run on the UI thread. A missing id or a view of the wrong class throws from Utils, so the
   * layout has to contain every id used here.
   */
  @UiThread
  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    // Reused scratch variable. Each clickable view is looked up once, cast into the target field,
    // remembered in its own field and then given a listener.
    View view;
    // Views without click handling are looked up and cast in one step with findRequiredViewAsType.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.itToolbar = Utils.findRequiredViewAsType(source, R.id.it_toolbar, "field 'itToolbar'", LinearLayout.class);
    // The description names both the field and onViewClicked, so a lookup failure message points
    // at both.
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onViewClicked'");
    target.ivAvatar = Utils.castView(view, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    ivAvatarView = view;
    // Every clickable view shares the single handler onViewClicked, which receives the tapped view
    // itself; the debouncing wrapper drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // ivVipFlag gets no listener, unlike ivVip below.
    target.ivVipFlag = Utils.findRequiredViewAsType(source, R.id.iv_vip_flag, "field 'ivVipFlag'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'tvName' and method 'onViewClicked'");
    target.tvName = Utils.castView(view, R.id.tv_name, "field 'tvName'", TextView.class);
    tvNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_vip, "field 'ivVip' and method 'onViewClicked'");
    target.ivVip = Utils.castView(view, R.id.iv_vip, "field 'ivVip'", ImageView.class);
    ivVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // rlHeader itself gets no listener; only the avatar, name and VIP views forward taps.
    target.rlHeader = Utils.findRequiredViewAsType(source, R.id.rl_header, "field 'rlHeader'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.menu_icon, "field 'menuIcon' and method 'onViewClicked'");
    target.menuIcon = Utils.castView(view, R.id.menu_icon, "field 'menuIcon'", LinearLayout.class);
    menuIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The menu rows from here on, and tvQuit and tvDestory after them, repeat the same lookup,
    // cast, remember and listen steps.
    view = Utils.findRequiredView(source, R.id.menu_share, "field 'menuShare' and method 'onViewClicked'");
    target.menuShare = Utils.castView(view, R.id.menu_share, "field 'menuShare'", LinearLayout.class);
    menuShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_feedback, "field 'menuFeedback' and method 'onViewClicked'");
    target.menuFeedback = Utils.castView(view, R.id.menu_feedback, "field 'menuFeedback'", LinearLayout.class);
    menuFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_kefu, "field 'menuKefu' and method 'onViewClicked'");
    target.menuKefu = Utils.castView(view, R.id.menu_kefu, "field 'menuKefu'", LinearLayout.class);
    menuKefuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_pwd, "field 'menuPwd' and method 'onViewClicked'");
    target.menuPwd = Utils.castView(view, R.id.menu_pwd, "field 'menuPwd'", LinearLayout.class);
    menuPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_aboutus, "field 'menuAboutus' and method 'onViewClicked'");
    target.menuAboutus = Utils.castView(view, R.id.menu_aboutus, "field 'menuAboutus'", LinearLayout.class);
    menuAboutusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_update, "field 'menuUpdate' and method 'onViewClicked'");
    target.menuUpdate = Utils.castView(view, R.id.menu_update, "field 'menuUpdate'", LinearLayout.class);
    menuUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_quit, "field 'tvQuit' and method 'onViewClicked'");
    target.tvQuit = Utils.castView(view, R.id.tv_quit, "field 'tvQuit'", TextView.class);
    tvQuitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_destory, "field 'tvDestory' and method 'onViewClicked'");
    target.tvDestory = Utils.castView(view, R.id.tv_destory, "field 'tvDestory'", TextView.class);
    tvDestoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // statusBar is bound last and without a listener; unbind clears it along with the other plain
    // fields.
    target.statusBar = Utils.findRequiredViewAsType(source, R.id.status_bar, "field 'statusBar'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeFragment target = this.target;
    // A second unbind finds target already null and throws, instead of failing on the nulled view
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target field is cleared before the work below, so even an unbind that fails partway
    // leaves the binding marked as cleared.
    this.target = null;

    // Nulls all nineteen view fields of MeFragment, so the fragment holds none of these views
    // after unbind.
    target.tvTitle = null;
    target.ivRight = null;
    target.itToolbar = null;
    target.ivAvatar = null;
    target.ivVipFlag = null;
    target.tvName = null;
    target.tvDesc = null;
    target.ivVip = null;
    target.rlHeader = null;
    target.menuIcon = null;
    target.menuShare = null;
    target.menuFeedback = null;
    target.menuKefu = null;
    target.menuPwd = null;
    target.menuAboutus = null;
    target.menuUpdate = null;
    target.tvQuit = null;
    target.tvDestory = null;
    target.statusBar = null;

    // Each clickable view loses its listener before the reference is dropped, so a view that
    // outlives the binding can no longer call into the fragment.
    ivAvatarView.setOnClickListener(null);
    ivAvatarView = null;
    tvNameView.setOnClickListener(null);
    tvNameView = null;
    ivVipView.setOnClickListener(null);
    ivVipView = null;
    menuIconView.setOnClickListener(null);
    menuIconView = null;
    menuShareView.setOnClickListener(null);
    menuShareView = null;
    menuFeedbackView.setOnClickListener(null);
    menuFeedbackView = null;
    menuKefuView.setOnClickListener(null);
    menuKefuView = null;
    menuPwdView.setOnClickListener(null);
    menuPwdView = null;
    menuAboutusView.setOnClickListener(null);
    menuAboutusView = null;
    menuUpdateView.setOnClickListener(null);
    menuUpdateView = null;
    tvQuitView.setOnClickListener(null);
    tvQuitView = null;
    tvDestoryView.setOnClickListener(null);
    tvDestoryView = null;
  }
}
