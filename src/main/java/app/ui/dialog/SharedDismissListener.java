/*
 * Button listener that dismisses the clicked dialog; it keeps no state, so the single INSTANCE can
 * be reused across dialogs.
 */
package app.ui.dialog;

import android.content.DialogInterface;

public final class SharedDismissListener implements DialogInterface.OnClickListener {

    public static final SharedDismissListener INSTANCE = new SharedDismissListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int id) {
        dialogInterface.dismiss();
    }
}
