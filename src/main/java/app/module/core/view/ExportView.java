package app.module.core.view;

import android.os.Bundle;

/**
 * A screen that exports or deletes vault items: its loading and confirm dialogs, and beginExport,
 * which prepares them when the screen is created.
 */
public interface ExportView {
    void showLoading();

    void hideLoading();

    void showConfirmDialog();

    void dismissConfirmDialog();

    void beginExport(Bundle savedInstanceState);
}
