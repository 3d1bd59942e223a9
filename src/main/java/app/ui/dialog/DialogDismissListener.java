package app.ui.dialog;

import android.view.View;

import f.b.c.g_2;

/**
 * {@link View.OnClickListener} that dismisses the provided dialog.
 */
public final class DialogDismissListener implements View.OnClickListener {
    /**
     * A null dialog here is accepted and only fails when a click arrives.
     */
    public final g_2 dialog;

    public DialogDismissListener(g_2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
