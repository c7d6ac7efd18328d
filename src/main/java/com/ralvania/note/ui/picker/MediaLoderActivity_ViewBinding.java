/*
 * Connects a MediaLoderActivity to its layout. The constructor looks up each view by id and stores
 * it in the activity's fields. Clicks on the back, folder, preview, confirm and masking views all
 * go to the activity's onViewClicked. The clickable views are also kept in this object's own
 * fields so that unbind can detach their listeners later. unbind clears every field it set and may
 * run only once; a second call throws IllegalStateException. Binding and unbinding are meant for
 * the UI thread.
 */
package com.ralvania.note.ui.picker;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvania.note.R;

public class MediaLoderActivity_ViewBinding implements Unbinder {
   /**
    * Activity being bound; it is null after unbind, which is how a repeated unbind is detected.
    */
   public MediaLoderActivity target;
   /**
    * Each clickable view is held here as well as in the activity, so unbind can still remove its
    * listener after it has nulled the activity's fields.
    */
   public View viewBtnBack;
   public View viewBtnFolder;
   public View viewBtnPreview;
   public View viewBtnConfirm;
   public View viewMasking;

    /**
     * Binds against the window's decor view, so the activity's layout must already be set or the
     * required lookups fail.
     */
    @UiThread
    public MediaLoderActivity_ViewBinding(MediaLoderActivity mediaLoderActivity) {
        this(mediaLoderActivity, mediaLoderActivity.getWindow().getDecorView());
    }

    @UiThread
    public MediaLoderActivity_ViewBinding(final MediaLoderActivity mediaLoderActivity, View view) {
        this.target = mediaLoderActivity;
        // findRequiredView throws if the id is absent under the root, and the description string
        // only goes into that error message; castView then checks that the view is a FrameLayout.
        View backView = Utils.findRequiredView(view, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
        mediaLoderActivity.btnBack = Utils.castView(backView, R.id.btn_back, "field 'btnBack'", FrameLayout.class);
        this.viewBtnBack = backView;
        // DebouncingOnClickListener drops clicks that arrive before a task it posts to the main
        // thread has run, so a fast double tap reaches onViewClicked once.
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                mediaLoderActivity.onViewClicked(view);
            }
        });
        // Display-only views get no listener and are not kept in this object.
        mediaLoderActivity.tvFolderName = Utils.findRequiredViewAsType(view, R.id.tv_folder_name, "field 'tvFolderName'", TextView.class);
        View folderView = Utils.findRequiredView(view, R.id.btn_folder, "field 'btnFolder' and method 'onViewClicked'");
        mediaLoderActivity.btnFolder = Utils.castView(folderView, R.id.btn_folder, "field 'btnFolder'", FrameLayout.class);
        this.viewBtnFolder = folderView;
        folderView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                mediaLoderActivity.onViewClicked(view);
            }
        });
        mediaLoderActivity.rlTopBar = Utils.findRequiredViewAsType(view, R.id.rl_top_bar, "field 'rlTopBar'", RelativeLayout.class);
        mediaLoderActivity.tvPreview = Utils.findRequiredViewAsType(view, R.id.tv_preview, "field 'tvPreview'", TextView.class);
        View previewView = Utils.findRequiredView(view, R.id.btn_preview, "field 'btnPreview' and method 'onViewClicked'");
        mediaLoderActivity.btnPreview = Utils.castView(previewView, R.id.btn_preview, "field 'btnPreview'", FrameLayout.class);
        this.viewBtnPreview = previewView;
        previewView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                mediaLoderActivity.onViewClicked(view);
            }
        });
        mediaLoderActivity.tvConfirm = Utils.findRequiredViewAsType(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
        View confirmView = Utils.findRequiredView(view, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
        mediaLoderActivity.btnConfirm = Utils.castView(confirmView, R.id.btn_confirm, "field 'btnConfirm'", FrameLayout.class);
        this.viewBtnConfirm = confirmView;
        confirmView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                mediaLoderActivity.onViewClicked(view);
            }
        });
        mediaLoderActivity.rlBottomBar = Utils.findRequiredViewAsType(view, R.id.rl_bottom_bar, "field 'rlBottomBar'", RelativeLayout.class);
        mediaLoderActivity.tvTime = Utils.findRequiredViewAsType(view, R.id.tv_time, "field 'tvTime'", TextView.class);
        mediaLoderActivity.rvImage = Utils.findRequiredViewAsType(view, R.id.rv_image, "field 'rvImage'", RecyclerView.class);
        // The masking view is stored as a plain View, so no cast is done, but it still forwards
        // its clicks.
        View maskingView = Utils.findRequiredView(view, R.id.masking, "field 'masking' and method 'onViewClicked'");
        mediaLoderActivity.masking = maskingView;
        this.viewMasking = maskingView;
        maskingView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                mediaLoderActivity.onViewClicked(view);
            }
        });
        mediaLoderActivity.rvFolder = Utils.findRequiredViewAsType(view, R.id.rv_folder, "field 'rvFolder'", RecyclerView.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        MediaLoderActivity mediaLoderActivity = this.target;
        // target is cleared first, so the null check above turns a second unbind into an exception
        // instead of a rerun.
        if (mediaLoderActivity != null) {
            this.target = null;
            mediaLoderActivity.btnBack = null;
            mediaLoderActivity.tvFolderName = null;
            mediaLoderActivity.btnFolder = null;
            mediaLoderActivity.rlTopBar = null;
            mediaLoderActivity.tvPreview = null;
            mediaLoderActivity.btnPreview = null;
            mediaLoderActivity.tvConfirm = null;
            mediaLoderActivity.btnConfirm = null;
            mediaLoderActivity.rlBottomBar = null;
            mediaLoderActivity.tvTime = null;
            mediaLoderActivity.rvImage = null;
            mediaLoderActivity.masking = null;
            mediaLoderActivity.rvFolder = null;
            // Removing the listeners makes the views drop the anonymous listeners, which each hold
            // the activity.
            this.viewBtnBack.setOnClickListener(null);
            this.viewBtnBack = null;
            this.viewBtnFolder.setOnClickListener(null);
            this.viewBtnFolder = null;
            this.viewBtnPreview.setOnClickListener(null);
            this.viewBtnPreview = null;
            this.viewBtnConfirm.setOnClickListener(null);
            this.viewBtnConfirm = null;
            this.viewMasking.setOnClickListener(null);
            this.viewMasking = null;
            return;
        }
        // Reached only when target is already null, that is, after an earlier unbind.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
