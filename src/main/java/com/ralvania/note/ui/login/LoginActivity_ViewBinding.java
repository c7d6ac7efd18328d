/*
 * Wires the login screen's views into a LoginActivity and sends clicks on five of them to its
 * onViewClicked. The constructor looks up each view by id under the source view, casts it to the
 * field's widget type, and stores it in the activity. For each clickable view, it also keeps the
 * view in a field of this binding and attaches a debouncing click listener. unbind reverses both
 * steps and may run only once, because it nulls target first and throws on a second call.
 */
package com.ralvania.note.ui.login;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvania.note.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while the binding is live; unbind sets it to null and uses that to reject a repeat
   * call.
   */
  public LoginActivity target;

  /**
   * The clickable views are held here as well as in the activity, so unbind can still detach their
   * listeners after it has nulled the activity's fields.
   */
  public View qqLoginBtnView;

  public View wechatLoginBtnView;

  public View userAgreementAboutView;

  public View userPrivacyAboutView;

  public View loginSkipBtnView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // With no explicit source, the search covers the activity's whole window through its decor
    // view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.loginTitle = Utils.findRequiredViewAsType(source, R.id.login_title, "field 'loginTitle'", TextView.class);
    // findRequiredView throws when the id is absent from the tree, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.qq_login_btn, "field 'qqLoginBtn' and method 'onViewClicked'");
    target.qqLoginBtn = Utils.castView(view, R.id.qq_login_btn, "field 'qqLoginBtn'", LinearLayout.class);
    qqLoginBtnView = view;
    // All five clickable views share the single onViewClicked, so that method has to tell them
    // apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.wechat_login_btn, "field 'wechatLoginBtn' and method 'onViewClicked'");
    target.wechatLoginBtn = Utils.castView(view, R.id.wechat_login_btn, "field 'wechatLoginBtn'", LinearLayout.class);
    wechatLoginBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llLogin = Utils.findRequiredViewAsType(source, R.id.ll_login, "field 'llLogin'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.user_agreement_about, "field 'userAgreementAbout' and method 'onViewClicked'");
    target.userAgreementAbout = Utils.castView(view, R.id.user_agreement_about, "field 'userAgreementAbout'", TextView.class);
    userAgreementAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_privacy_about, "field 'userPrivacyAbout' and method 'onViewClicked'");
    target.userPrivacyAbout = Utils.castView(view, R.id.user_privacy_about, "field 'userPrivacyAbout'", TextView.class);
    userPrivacyAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.aboutBottomLayout = Utils.findRequiredViewAsType(source, R.id.about_bottom_layout, "field 'aboutBottomLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.login_skip_btn, "field 'loginSkipBtn' and method 'onViewClicked'");
    target.loginSkipBtn = Utils.castView(view, R.id.login_skip_btn, "field 'loginSkipBtn'", TextView.class);
    loginSkipBtnView = view;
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
    LoginActivity target = this.target;
    // A second unbind finds target already null and fails here rather than touching views that are
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginTitle = null;
    target.qqLoginBtn = null;
    target.wechatLoginBtn = null;
    target.llLogin = null;
    target.userAgreementAbout = null;
    target.userPrivacyAbout = null;
    target.aboutBottomLayout = null;
    target.loginSkipBtn = null;

    // The listeners are removed through this binding's own references, because the activity's
    // fields were set to null just above.
    qqLoginBtnView.setOnClickListener(null);
    qqLoginBtnView = null;
    wechatLoginBtnView.setOnClickListener(null);
    wechatLoginBtnView = null;
    userAgreementAboutView.setOnClickListener(null);
    userAgreementAboutView = null;
    userPrivacyAboutView.setOnClickListener(null);
    userPrivacyAboutView = null;
    loginSkipBtnView.setOnClickListener(null);
    loginSkipBtnView = null;
  }
}
