/*
 * A stateless click listener that only dismisses the dialog, whichever button was pressed. Callers
 * share one INSTANCE.
 */
package app.transfer;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {

    public static final DismissDialogListener INSTANCE = new DismissDialogListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
