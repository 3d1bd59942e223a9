/*
 * Button click listener that dismisses the one dialog it was given at construction.
 */
package app.ui.dialog;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * {@link View.OnClickListener} that dismisses the provided dialog.
 */
public final class DialogDismissListener implements View.OnClickListener {
    /**
     * Must be non-null, because onClick calls dismiss on it without a check.
     */
    public final AlertDialog dialog;

    public DialogDismissListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
