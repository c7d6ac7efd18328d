/*
 * Builds the app's dialogs. Each create method inflates a layout and fills its text from a
 * DialogOptions or from fixed strings. It then wires every button to a callback interface that
 * receives the dialog itself, sets gravity and sizing on the window, and returns the dialog
 * without showing it. Callers must call show() and decide inside their listener whether to
 * dismiss, because no click handler here dismisses anything. The factory holds no per-dialog
 * state: each dialog's state lives in locals captured by its lambdas, so one shared instance from
 * getInstance can build any number of dialogs.
 */
package app.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import apache.rio.kluas_base.base.App;

import com.ralvania.note.R;

import app.util.CommonUtils;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class DialogFactory {

    /**
     * Holds the single shared factory. It stays null until the first getInstance call creates it.
     */
    public static DialogFactory instance;

    /**
     * Uses double-checked locking. The outer check skips the lock once the instance exists. The
     * inner check, made while holding the class lock, stops two threads that both passed the outer
     * check from each building a factory.
     */
    public static DialogFactory getInstance() {
        if (instance == null) {
            synchronized (DialogFactory.class) {
                if (instance == null) {
                    instance = new DialogFactory();
                }
            }
        }
        return instance;
    }

    /**
     * Builds a two-button notice whose checkbox starts ticked. Both callbacks receive the box's
     * current state at the moment of the tap.
     */
    public AlertDialog createNotifyDialog(Context context, DialogOptions option, NotifyListener listener) {
        LayoutInflater i = LayoutInflater.from(context);
        View v = i.inflate(R.layout.dialog_album_notify_lyt, null);
        TextView confirm = v.findViewById(R.id.dialog_ok);
        TextView dialogTitle = v.findViewById(R.id.dialog_title);
        TextView dialogContent = v.findViewById(R.id.dialog_content);
        TextView cancle = v.findViewById(R.id.dialog_cancle);

        CheckBox cb = v.findViewById(R.id.dialog_cb);
        // The box is ticked before its change listener is attached, so this call does not reach
        // the listener; the initial value of state below is set to true by hand to match it.
        cb.setChecked(true);
        // The confirm button is handed over only through a weak reference, so the countdown helper
        // does not keep the inflated view reachable on its own.
        WeakReference<TextView> wr=new WeakReference<>(confirm);
        CommonUtils.startCountdown(wr,"我知道了",5,1);

        dialogTitle.setText(option.getTitle());
        cancle.setText(option.getNegativeText());
        dialogContent.setText(option.getContent());
        confirm.setText(option.getPositiveText());

        // A plain boolean local could not be reassigned from inside the lambdas, so an
        // AtomicBoolean acts as a mutable holder. If the user unticks the box and then taps
        // confirm, onConfirm receives false; with no toggling it receives true.
        AtomicBoolean state = new AtomicBoolean(true);
        AlertDialog emptySpaceDialog = new AlertDialog.Builder(context).create();
        emptySpaceDialog.setView(v);
        cb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            state.set(isChecked);
        });

        cancle.setOnClickListener(v1 -> {
            listener.onCancel(emptySpaceDialog, state.get());
        });
        confirm.setOnClickListener(v12 -> {
            listener.onConfirm(emptySpaceDialog, state.get());
        });
        // Centres the dialog. getWindow is dereferenced without a null check here, unlike the
        // bottom-sheet builders.
        Window window = emptySpaceDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        return emptySpaceDialog;
    }


    /**
     * Builds a progress dialog showing messageHint. flag sets whether back-press and outside taps
     * may cancel it.
     */
    public AlertDialog createLoadingDialog(Context context, String messageHint, boolean flag) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.dialog_load_item, null);
        TextView tv_msg = layout.findViewById(R.id.dialog_progress_tv_message);
        tv_msg.setText(messageHint);

        return new AlertDialog.Builder(context).setView(layout).setCancelable(flag).create();
    }

    /**
     * Same notice as createNotifyDialog, except that state starts false and the checkbox is not
     * set here. The reported value therefore changes only when the user toggles the box.
     */
    public AlertDialog createNotifyDialogUnchecked(Context context, DialogOptions option, NotifyListener listener) {
        LayoutInflater i = LayoutInflater.from(context);
        View v = i.inflate(R.layout.dialog_album_notify_lyt, null);
        TextView confirm = v.findViewById(R.id.dialog_ok);
        TextView dialogTitle = v.findViewById(R.id.dialog_title);
        TextView dialogContent = v.findViewById(R.id.dialog_content);
        TextView cancle = v.findViewById(R.id.dialog_cancle);

        CheckBox cb = v.findViewById(R.id.dialog_cb);

        // Starts the same countdown on the confirm button as the checked variant.
        WeakReference<TextView> wr=new WeakReference<>(confirm);
        CommonUtils.startCountdown(wr,"我知道了",5,1);

        dialogTitle.setText(option.getTitle());
        cancle.setText(option.getNegativeText());
        dialogContent.setText(option.getContent());
        confirm.setText(option.getPositiveText());

        // Initial value reported to both callbacks when the checkbox is never touched.
        AtomicBoolean state = new AtomicBoolean(false);
        AlertDialog emptySpaceDialog = new AlertDialog.Builder(context).create();
        emptySpaceDialog.setView(v);
        cb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            state.set(isChecked);
        });

        cancle.setOnClickListener(v1 -> {
            listener.onCancel(emptySpaceDialog, state.get());
        });
        confirm.setOnClickListener(v12 -> {
            listener.onConfirm(emptySpaceDialog, state.get());
        });
        Window window = emptySpaceDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        return emptySpaceDialog;
    }

    /**
     * Builds a bottom action sheet for a picture with five actions. Each action forwards to the
     * matching PicListener method along with the dialog.
     */
    public AlertDialog createPicViewDialog(Context context, PicListener listener) {
        LayoutInflater i = LayoutInflater.from(context);
        View v = i.inflate(R.layout.dialog_pic_view, null);
        TextView tvExport = v.findViewById(R.id.tv_export);
        TextView tvNail = v.findViewById(R.id.tv_nail);
        TextView tvMove = v.findViewById(R.id.tv_move);
        TextView tvDelete = v.findViewById(R.id.tv_delete);
        TextView tvCancel = v.findViewById(R.id.tv_cancel);
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.setView(v);
        tvExport.setOnClickListener(v1 -> {
            listener.onExport(dialog);
        });
        tvNail.setOnClickListener(v1 -> {
            listener.onNail(dialog);
        });
        tvMove.setOnClickListener(v1 -> {
            listener.onMove(dialog);
        });
        tvDelete.setOnClickListener(v1 -> {
            listener.onDelete(dialog);
        });
        tvCancel.setOnClickListener(v1 -> {
            listener.onCancel(dialog);
        });

        // All window changes are skipped if the dialog has no window, and the dialog is still
        // returned.
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background lets the layout's own background and shape show
            // instead of the default dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.ActivityStyle);

            // Full width with height fitted to content turns the dialog into a bottom sheet.
            // setAttributes must be called afterwards, or the edited params are not applied.
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // Resize mode lets the window shrink when the soft keyboard opens rather than being
            // covered by it.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            window.setAttributes(lp);
        }
        return dialog;
    }

    /**
     * Builds a bottom action sheet for a folder with rename, delete and cancel. It uses the same
     * transparent, full-width, bottom-gravity window setup as createPicViewDialog.
     */
    public AlertDialog createFolderDialog(Context context, FolderListener listener) {
        LayoutInflater i = LayoutInflater.from(context);
        View v = i.inflate(R.layout.dialog_folder_view, null);
        TextView tvRename = v.findViewById(R.id.tv_rename);
        TextView tvDel = v.findViewById(R.id.tv_delete);
        TextView tvCancel = v.findViewById(R.id.tv_cancel);
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.setView(v);
        tvRename.setOnClickListener(v1 -> {
            listener.onRename(dialog);
        });
        tvDel.setOnClickListener(v1 -> {
            listener.onDelete(dialog);
        });
        tvCancel.setOnClickListener(v1 -> {
            listener.onCancel(dialog);
        });

        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.ActivityStyle);

            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            window.setAttributes(lp);
        }
        return dialog;
    }


    /**
     * Builds the consent dialog. Its description text has two tappable phrases that call the
     * listener directly, and agree and browse buttons that pass the dialog.
     */
    public AlertDialog createPolicyDialog(Context context, PolicyListener listener) {

        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.dialog_policy_lyt, null);
        TextView tvAgree = v.findViewById(R.id.tv_ok);
        TextView tvDesc = v.findViewById(R.id.dialog_desc);
        TextView browser = v.findViewById(R.id.tv_browser);

        // The app name comes from resources so the welcome sentence matches the installed app's
        // label.
        String appName = context.getResources().getString(R.string.app_name);

        // Welcome text built by concatenating a fixed prefix, the app name and a fixed suffix; it
        // carries no spans and renders as plain text.
        SpannableString spanWelcome = new SpannableString("\u6b22\u8fce\u4f7f\u7528" + appName
                + "\uff01\u6211\u4eec\u975e\u5e38\u91cd\u89c6\u60a8\u7684\u9690\u79c1\u548c\u4e2a\u4eba\u4fe1\u606f\u4fdd\u62a4\u3002\u5728\u60a8\u4f7f\u7528\u524d\uff0c\u8bf7\u8ba4\u771f\u9605\u8bfb");
        SpannableString spanUserAgreement = new SpannableString("《用户协议》");
        SpannableString spanPrivacyPolicy = new SpannableString("《隐私政策》");
        SpannableString spanIsRead = new SpannableString("，您阅读及同意全部条款后方可开始使用本软件。");

        // The span covers the whole phrase, from 0 to its length. EXCLUSIVE_EXCLUSIVE keeps text
        // later inserted at either edge outside the link.
        spanUserAgreement.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                listener.onUserAgreementClick();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // super applies the default link styling first. The two lines after it then
                // override that styling with a fixed colour and no underline.
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#FFD800"));
                ds.setUnderlineText(false);
            }
        }, 0, spanUserAgreement.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Same styling as the user-agreement link, but taps go to onPrivacyClick.
        spanPrivacyPolicy.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                listener.onPrivacyClick();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#FFD800"));
                ds.setUnderlineText(false);
            }
        }, 0, spanPrivacyPolicy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Appended in reading order: welcome, first link, a plain joining character, second link,
        // closing sentence. append keeps each SpannableString's spans in the combined text.
        tvDesc.append(spanWelcome);
        tvDesc.append(spanUserAgreement);
        tvDesc.append("和");
        tvDesc.append(spanPrivacyPolicy);
        tvDesc.append(spanIsRead);
        // Without LinkMovementMethod the TextView would not route touches to the ClickableSpans,
        // and both links would do nothing.
        tvDesc.setMovementMethod(LinkMovementMethod.getInstance());

        AlertDialog policyDialog = new AlertDialog.Builder(context).create();
        policyDialog.setView(v);

        // onAgree and onBrowse receive the dialog; the link callbacks above receive no arguments.
        tvAgree.setOnClickListener(v1 -> {
            listener.onAgree(policyDialog);
        });
        browser.setOnClickListener(v1 -> {
            listener.onBrowse(policyDialog);
        });
        Window window = policyDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        return policyDialog;
    }

    /**
     * Builds a title/content dialog with cancel and confirm. Only the title, content and positive
     * text come from the options; the cancel label is whatever the layout defines.
     */
    public AlertDialog createConfirmCancelDialog(Context context, DialogOptions option,
                                                 ConfirmCancelListener listener) {
        LayoutInflater i = LayoutInflater.from(context);
        View v = i.inflate(R.layout.dialog_sure_lyt, null);
        TextView dialogTitle = v.findViewById(R.id.dialog_title);
        TextView dialogContent = v.findViewById(R.id.dialog_content);
        TextView cancel = v.findViewById(R.id.btn_cancel);
        TextView confirm = v.findViewById(R.id.btn_ok);

        dialogTitle.setText(option.getTitle());
        dialogContent.setText(option.getContent());
        confirm.setText(option.getPositiveText());

        // Hiding with GONE removes the content view from layout, so the title sits directly above
        // the buttons with no blank gap.
        if (!option.isShowContent()) {
            dialogContent.setVisibility(View.GONE);
        }
        AlertDialog emptySpaceDialog = new AlertDialog.Builder(context).create();
        emptySpaceDialog.setView(v);
        cancel.setOnClickListener(v1 -> {
            listener.onCancel(emptySpaceDialog);
        });
        confirm.setOnClickListener(v1 -> {
            listener.onConfirm(emptySpaceDialog);
        });
        Window window = emptySpaceDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        return emptySpaceDialog;
    }

    /**
     * Uses the same layout as createConfirmCancelDialog, but registers a listener only on the
     * confirm button.
     */
    public AlertDialog createConfirmDialog(Context context, DialogOptions option,
                                           ConfirmListener listener) {
        LayoutInflater i = LayoutInflater.from(context);
        View v = i.inflate(R.layout.dialog_sure_lyt, null);
        TextView dialogTitle = v.findViewById(R.id.dialog_title);
        TextView dialogContent = v.findViewById(R.id.dialog_content);
        TextView cancel = v.findViewById(R.id.btn_cancel);
        TextView confirm = v.findViewById(R.id.btn_ok);

        dialogTitle.setText(option.getTitle());
        dialogContent.setText(option.getContent());
        confirm.setText(option.getPositiveText());

        if (!option.isShowContent()) {
            dialogContent.setVisibility(View.GONE);
        }
        AlertDialog emptySpaceDialog = new AlertDialog.Builder(context).create();
        emptySpaceDialog.setView(v);
        confirm.setOnClickListener(v1 -> {
            listener.onConfirm(emptySpaceDialog);
        });
        Window window = emptySpaceDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        return emptySpaceDialog;
    }

    /**
     * Builds a centred dialog with a close icon and a confirm button. Each calls its VipListener
     * method with the dialog, and listener is not null-checked.
     */
    public AlertDialog createVipDialog(Context context, VipListener listener) {
        LayoutInflater i = LayoutInflater.from(context);
        View v = i.inflate(R.layout.dialog_vip_lyt, null);
        ImageView delV = v.findViewById(R.id.iv_del);
        TextView okV = v.findViewById(R.id.btn_ok);

        AlertDialog emptySpaceDialog = new AlertDialog.Builder(context).create();
        emptySpaceDialog.setView(v);
        delV.setOnClickListener(v1 -> {
            listener.onClose(emptySpaceDialog);
        });
        okV.setOnClickListener(v1 -> {
            listener.onConfirm(emptySpaceDialog);
        });
        Window window = emptySpaceDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
        }
        return emptySpaceDialog;
    }


    /**
     * Same shape as createVipDialog. Both handlers check listener for null, so passing null yields
     * a dialog whose buttons do nothing.
     */
    public AlertDialog createBindDialog(Context context, BindListener listener) {
        LayoutInflater i = LayoutInflater.from(context);
        View v = i.inflate(R.layout.dialog_bind_lyt, null);
        ImageView delV = v.findViewById(R.id.iv_del);
        TextView okV = v.findViewById(R.id.btn_ok);

        AlertDialog emptySpaceDialog = new AlertDialog.Builder(context).create();
        emptySpaceDialog.setView(v);
        delV.setOnClickListener(v1 -> {
            if (listener != null) {
                listener.onClose(emptySpaceDialog);
            }
        });
        okV.setOnClickListener(v1 -> {
            if (listener != null) {
                listener.onConfirm(emptySpaceDialog);
            }
        });
        Window window = emptySpaceDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
        }
        return emptySpaceDialog;
    }

    /**
     * Builds a centred dialog whose only wired control is the close icon.
     */
    public AlertDialog createFeedbackDialog(Context context, FeedbackListener listener) {
        LayoutInflater i = LayoutInflater.from(context);
        View v = i.inflate(R.layout.dialog_feedback_lyt, null);
        ImageView delV = v.findViewById(R.id.iv_del);

        AlertDialog emptySpaceDialog = new AlertDialog.Builder(context).create();
        emptySpaceDialog.setView(v);
        delV.setOnClickListener(v1 -> {
            listener.onClose(emptySpaceDialog);
        });
        Window window = emptySpaceDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
        }
        return emptySpaceDialog;
    }

    /**
     * Builds a close/confirm dialog that is centred vertically but stretched to full width with a
     * transparent background. Both handlers tolerate a null listener.
     */
    public AlertDialog createDisguiseDialog(Context context, DisguiseListener listener) {
        LayoutInflater i = LayoutInflater.from(context);
        View v = i.inflate(R.layout.dialog_disguise_lyt, null);
        ImageView delV = v.findViewById(R.id.iv_del);
        TextView okV = v.findViewById(R.id.btn_ok);

        AlertDialog emptySpaceDialog = new AlertDialog.Builder(context).create();
        emptySpaceDialog.setView(v);
        okV.setOnClickListener(v1 -> {
            if (listener != null) {
                listener.onConfirm(emptySpaceDialog);
            }
        });
        delV.setOnClickListener(v1 -> {
            if (listener != null) {
                listener.onClose(emptySpaceDialog);
            }
        });
        Window window = emptySpaceDialog.getWindow();
        if (window != null) {
            // Same window treatment as the bottom sheets above, except that gravity is CENTER
            // instead of BOTTOM.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.CENTER);
            window.setWindowAnimations(R.style.ActivityStyle);

            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            window.setAttributes(lp);
        }
        return emptySpaceDialog;
    }

    /**
     * Builds a text-input dialog prefilled with the options' content. On confirm it reports
     * whatever the field holds at that moment; no window gravity is set.
     */
    public AlertDialog createEditDialog(Context context, DialogOptions option, EditListener listener) {
        LayoutInflater i = LayoutInflater.from(context);
        // Passing attachToRoot false with a null root returns the inflated view unattached, so
        // setView can take ownership of it.
        View v = i.inflate(R.layout.dialog_edit_lyt, null, false);
        TextView dialogTitle = v.findViewById(R.id.dialog_title);
        EditText dialogContent = v.findViewById(R.id.dialog_content);
        TextView cancel = v.findViewById(R.id.btn_cancel);
        TextView confirm = v.findViewById(R.id.btn_ok);

        dialogTitle.setText(option.getTitle());
        dialogContent.setText(option.getContent());
        confirm.setText(option.getPositiveText());

        AlertDialog emptySpaceDialog = new AlertDialog.Builder(context).create();
        emptySpaceDialog.setView(v);
        // Unlike the confirm handler below, this handler calls listener without a null check.
        cancel.setOnClickListener(v1 -> {
            listener.onCancel(emptySpaceDialog);
        });
        confirm.setOnClickListener(v1 -> {
            if (listener != null) {
                // The text is read when the button is tapped, not when the dialog is built. If the
                // prefilled text is edited to "Notes", the listener receives "Notes".
                listener.onConfirm(emptySpaceDialog, dialogContent.getText().toString());
            }
        });

        return emptySpaceDialog;
    }

    /**
     * Builds a centred dialog with two share targets, each forwarding to its own ShareListener
     * method with the dialog.
     */
    public AlertDialog createShareDialog(Context context, ShareListener listener) {
        LayoutInflater i = LayoutInflater.from(context);
        View v = i.inflate(R.layout.dialog_share_lyt, null);
        LinearLayout wechatBtn = v.findViewById(R.id.chare_wechat_btn);
        LinearLayout qqBtn = v.findViewById(R.id.chare_qq_btn);

        AlertDialog emptySpaceDialog = new AlertDialog.Builder(context).create();
        emptySpaceDialog.setView(v);
        wechatBtn.setOnClickListener(v1 -> {
            listener.onWechat(emptySpaceDialog);
        });
        qqBtn.setOnClickListener(v1 -> {
            listener.onQq(emptySpaceDialog);
        });

        Window window = emptySpaceDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
        }
        return emptySpaceDialog;
    }

    /**
     * Callbacks for createConfirmCancelDialog; each receives the dialog so the caller can dismiss
     * it.
     */
    public interface ConfirmCancelListener {
        void onConfirm(AlertDialog dialog);

        void onCancel(AlertDialog dialog);
    }

    /**
     * Callbacks for both notify dialogs. isState carries the checkbox value held at tap time.
     */
    public interface NotifyListener {
        void onConfirm(AlertDialog dialog, boolean isState);

        void onCancel(AlertDialog dialog, boolean isState);
    }

    /**
     * Callbacks for createPolicyDialog. The two link methods take no dialog because they are
     * invoked from the text spans.
     */
    public interface PolicyListener {
        void onAgree(AlertDialog dialog);

        void onBrowse(AlertDialog dialog);

        void onUserAgreementClick();

        void onPrivacyClick();
    }

    /**
     * Callbacks for createVipDialog's close icon and confirm button.
     */
    public interface VipListener {
        void onClose(AlertDialog dialog);

        void onConfirm(AlertDialog dialog);
    }

    /**
     * Callbacks for createBindDialog; a null instance is accepted there.
     */
    public interface BindListener {
        void onClose(AlertDialog dialog);

        void onConfirm(AlertDialog dialog);
    }

    /**
     * Callback for createFeedbackDialog's close icon.
     */
    public interface FeedbackListener {
        void onClose(AlertDialog dialog);
    }

    /**
     * Callbacks for createDisguiseDialog; a null instance is accepted there.
     */
    public interface DisguiseListener {
        void onClose(AlertDialog dialog);

        void onConfirm(AlertDialog dialog);
    }

    /**
     * Callbacks for createEditDialog; content is the field's text at the moment confirm is tapped.
     */
    public interface EditListener {
        void onConfirm(AlertDialog dialog, String content);

        void onCancel(AlertDialog dialog);
    }

    /**
     * Callbacks for createShareDialog. Only onWechat and onQq are attached to buttons by the
     * factory.
     */
    public interface ShareListener {
        void onWechat(AlertDialog dialog);

        void onQq(AlertDialog dialog);

        void onCancel(AlertDialog dialog);
    }

    /**
     * Callback for createConfirmDialog's only wired button.
     */
    public interface ConfirmListener {
        void onConfirm(AlertDialog dialog);
    }

    /**
     * Callbacks for the three rows of createFolderDialog.
     */
    public interface FolderListener {
        void onRename(AlertDialog dialog);

        void onDelete(AlertDialog dialog);

        void onCancel(AlertDialog dialog);
    }

    /**
     * Callbacks for the five rows of createPicViewDialog.
     */
    public interface PicListener {
        void onExport(AlertDialog dialog);

        void onNail(AlertDialog dialog);

        void onMove(AlertDialog dialog);

        void onDelete(AlertDialog dialog);

        void onCancel(AlertDialog dialog);
    }

    /**
     * Mutable text and flags for the dialog builders, with setters that return this for chaining,
     * as in new DialogOptions().setTitle("Delete?").setShowContent(false).
     */
    public static class DialogOptions {

        /**
         * The defaults are read from string resources when each instance is constructed.
         * App.appContext must therefore be set first, or construction throws NullPointerException.
         */
        public String title = App.appContext.getString(R.string.dialog_default_title);
        public String content = App.appContext.getString(R.string.dialog_default_message);
        public String positiveText = App.appContext.getString(R.string.dialog_default_positive_text);
        public String negativeText = App.appContext.getString(R.string.dialog_default_negative_text);
        /**
         * Defaults to not cancelable and content shown.
         */
        public boolean cancelable = false;
        public boolean showContent = true;
        /**
         * Free-form value kept with the options; none of the factory's builders read it.
         */
        public String extra = "";

        public String getNegativeText() {
            return negativeText;
        }

        public DialogOptions setNegativeText(String text) {
            negativeText = text;
            return this;
        }

        public String getContent() {
            return content;
        }

        public String getPositiveText() {
            return positiveText;
        }

        public DialogOptions setContent(String content) {
            this.content = content;
            return this;
        }

        /**
         * Returns a boxed value. Callers that negate it, as the confirm builders do, unbox it
         * implicitly.
         */
        public Boolean isShowContent() {
            return showContent;
        }

        public String getTitle() {
            return title;
        }

        public DialogOptions setPositiveText(String text) {
            this.positiveText = text;
            return this;
        }

        /**
         * setTitle and setTitleText write the same field; whichever is called last wins.
         */
        public DialogOptions setTitle(String title) {
            this.title = title;
            return this;
        }

        public DialogOptions setTitleText(String title) {
            this.title = title;
            return this;
        }

        /**
         * Boxed overload; passing null throws NullPointerException when it is unboxed into the
         * primitive field.
         */
        public DialogOptions setCancelable(Boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * Boxed overload with the same null rule as setCancelable(Boolean).
         */
        public DialogOptions setShowContent(Boolean showContent) {
            this.showContent = showContent;
            return this;
        }

        /**
         * setExtra and setExtraText are interchangeable aliases for the same field.
         */
        public DialogOptions setExtra(String extra) {
            this.extra = extra;
            return this;
        }

        public DialogOptions setExtraText(String extra) {
            this.extra = extra;
            return this;
        }


        public Boolean isCancelable() {
            return cancelable;
        }

        /**
         * Alias of setContent; the positive and negative label setters below likewise alias
         * setPositiveText and setNegativeText.
         */
        public DialogOptions setContentText(String content) {
            this.content = content;
            return this;
        }

        public DialogOptions setPositiveLabel(String text) {
            this.positiveText = text;
            return this;
        }

        public DialogOptions setNegativeLabel(String text) {
            this.negativeText = text;
            return this;
        }

        public String getExtra() {
            return this.extra;
        }

        /**
         * For a primitive boolean argument, Java picks this overload over the Boolean one because
         * it needs no boxing.
         */
        public DialogOptions setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * The primitive counterpart of setShowContent(Boolean); false makes the confirm builders
         * hide the content view.
         */
        public DialogOptions setShowContent(boolean checked) {
            showContent = checked;
            return this;
        }

    }

}
