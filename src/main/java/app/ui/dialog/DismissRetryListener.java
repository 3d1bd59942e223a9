package app.ui.dialog;

import android.content.DialogInterface;

/**
 * Dialog button listener that simply dismisses the dialog.
 */
public final class DismissRetryListener implements DialogInterface.OnClickListener {

    /**
     * Ignores which button was pressed; every click only closes the dialog.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
