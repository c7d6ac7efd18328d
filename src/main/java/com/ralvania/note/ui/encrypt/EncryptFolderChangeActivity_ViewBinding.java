/*
 * Attaches the views of an EncryptFolderChangeActivity layout to that activity's fields. Clicks on
 * the back icon, the right icon and the add text are sent to its onViewClicked. Each lookup throws
 * with the quoted field description when an id is absent or the view has the wrong class. The
 * three clickable views are also kept here so that unbind, which is allowed only once, can remove
 * their listeners after it nulls the activity's fields.
 */
package com.ralvania.note.ui.encrypt;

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

public class EncryptFolderChangeActivity_ViewBinding implements Unbinder {
  public EncryptFolderChangeActivity target;

  public View ivBackView;

  public View ivRightView;

  public View tvAddView;

  @UiThread
  public EncryptFolderChangeActivity_ViewBinding(EncryptFolderChangeActivity target) {
    // The decor view is used as the search root, so every view in the activity's content window is
    // reachable.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EncryptFolderChangeActivity_ViewBinding(final EncryptFolderChangeActivity target,
      View source) {
    this.target = target;

    View view;
    target.statusBar = Utils.findRequiredViewAsType(source, R.id.status_bar, "field 'statusBar'", FrameLayout.class);
    // The raw view is taken first so it can be stored and given a listener. castView then checks
    // that it is an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // Each listener captures target, which is why unbind must detach it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onViewClicked'");
    target.ivRight = Utils.castView(view, R.id.iv_right, "field 'ivRight'", ImageView.class);
    ivRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.itToolbar = Utils.findRequiredViewAsType(source, R.id.it_toolbar, "field 'itToolbar'", LinearLayout.class);
    target.bannerContainer = Utils.findRequiredViewAsType(source, R.id.banner_container, "field 'bannerContainer'", FrameLayout.class);
    // The RecyclerView is only attached here. The activity sets its layout manager and adapter
    // later.
    target.rvMimi = Utils.findRequiredViewAsType(source, R.id.rv_mimi, "field 'rvMimi'", RecyclerView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'tvAdd' and method 'onViewClicked'");
    target.tvAdd = Utils.castView(view, R.id.tv_add, "field 'tvAdd'", TextView.class);
    tvAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This is the last lookup, so all bound fields are non-null once the constructor returns.
    target.emptyRoot = Utils.findRequiredViewAsType(source, R.id.empty_root, "field 'emptyRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EncryptFolderChangeActivity target = this.target;
    // Throws on a second call, because target is already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These nulls cover every field the constructor set, so none of them keeps a stale view.
    target.statusBar = null;
    target.ivBack = null;
    target.ivRight = null;
    target.tvTitle = null;
    target.itToolbar = null;
    target.bannerContainer = null;
    target.rvMimi = null;
    target.ivIcon = null;
    target.tvName = null;
    target.tvAdd = null;
    target.emptyRoot = null;

    // Listeners are removed through the stored views rather than through target, whose fields were
    // just nulled.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivRightView.setOnClickListener(null);
    ivRightView = null;
    tvAddView.setOnClickListener(null);
    tvAddView = null;
  }
}
