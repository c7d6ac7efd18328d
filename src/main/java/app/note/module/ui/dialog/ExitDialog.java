/*
 * A dialog bound to the activity that created it. Cancel only closes the dialog, while exit closes
 * it and also finishes that activity.
 */
package app.note.module.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import com.ralvania.note.R;
import com.thl.thl_advertlibrary.network.bean.AdvertModel;
import com.thl.thl_advertlibrary.utils.AdvertUtils;

/**
 * Asks before leaving the app and shows the cached "quit" advert above its buttons.
 */
public class ExitDialog extends Dialog {
    public final Activity activity;

    public ExitDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_exit_lyt);
        AdvertModel advert = AdvertUtils.searchFirstAdvertByLocation("quit");
        // When no advert is cached for the "quit" location, the advert slot stays empty and both
        // buttons still work.
        if (advert != null) {
            AdvertUtils.showAdvert(activity, advert, findViewById(R.id.fl_advert));
        }
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_exit).setOnClickListener(v -> {
            // The dialog is dismissed before the activity finishes, so its window is not left
            // attached to a finishing activity.
            dismiss();
            activity.finish();
        });
    }
}
