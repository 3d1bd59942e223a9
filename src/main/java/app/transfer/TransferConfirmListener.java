/*
 * Click handler for a dialog, holding a MainFragment and a TransferToMainDataModel that are fixed
 * at construction and read on each click.
 */
package app.transfer;

import android.content.DialogInterface;

import net.quatefen.ivan.carwashclientlite.fragments.MainFragment;
import net.quatefen.ivan.carwashclientlite.models.TransferToMainDataModel;

/**
 * Only the positive button opens maps with model.googleMapsUrl. Every button dismisses the dialog.
 */
public class TransferConfirmListener implements DialogInterface.OnClickListener {

    public final MainFragment fragment;
    public final TransferToMainDataModel model;

    public TransferConfirmListener(MainFragment fxragment, TransferToMainDataModel mxodel) {
        fragment = fxragment;
        model = mxodel;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            fragment.openMaps(model.googleMapsUrl);
        }

        // Dismissal runs after openMaps, so the dialog closes on the positive path as well.
        dialog.dismiss();
    }
}
