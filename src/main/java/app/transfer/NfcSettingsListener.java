/*
 * Click listener that, for any button, dismisses the dialog and then opens the system NFC settings
 * screen.
 */
package app.transfer;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import net.quatefen.ivan.carwashclientlite.fragments.MainFragment;

public final class NfcSettingsListener implements DialogInterface.OnClickListener {
    public final MainFragment mainFragment;

    public NfcSettingsListener(final MainFragment fragment) {
        mainFragment = fragment;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
        // The activity is started through the fragment, so the fragment must still be attached
        // when the button is pressed.
        mainFragment.startActivity(new Intent(Settings.ACTION_NFC_SETTINGS));
    }
}
