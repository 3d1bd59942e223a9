/*
 * Dialog button listener that, for any button, first closes the clicked dialog and then calls
 * TransferCredit.navigateBack with the held fragment.
 */
package app.transfer;

import android.content.DialogInterface;

import net.quatefen.ivan.carwashclientlite.fragments.TransferCredit;

public class TransferDialogDismissListener implements DialogInterface.OnClickListener {

    public final TransferCredit credit;

    public TransferDialogDismissListener(TransferCredit credit) {
        this.credit = credit;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        TransferCredit.navigateBack(credit);
    }
}
