/*
 * Dialog listener that ignores which button was pressed and always navigates back from the
 * TransferCredit fragment held by the given TransferSendCallback, passing a null result.
 */
package app.transfer;

import android.content.DialogInterface;

import net.quatefen.ivan.carwashclientlite.fragments.TransferCredit;

public final class TransferDialogClickListener implements
        DialogInterface.OnClickListener {

    public final TransferSendCallback dialogState;

    public TransferDialogClickListener(TransferSendCallback dialogState) {
        this.dialogState = dialogState;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        TransferCredit.navigateWithResult(this.dialogState.credit, null);
    }
}
