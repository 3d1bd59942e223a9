package app.ui.dialog;

import android.content.DialogInterface;

/**
 * Positive button listener of the not enough money dialog; simply closes the dialog.
 *
 * @see AlertDialogs#createNotEnoughMoneyDialog
 */
public final class DismissNotEnoughMoneyListener implements DialogInterface.OnClickListener {

    /**
     * Ignores the button id; closing is all it does, with no follow-up action.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
