/*
 * Save-button listener that writes two switch states through AppDialogs: the first switch to
 * setGoogleMapsEnabled, the second to setNfcHintEnabled.
 */
package app.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.widget.SwitchCompat;

import common.ui.dialogs.AppDialogs;

public final class VouchersToggleSaveListener implements DialogInterface.OnClickListener {

    public final Context context;
    public final SwitchCompat zeroSumSwitch;
    public final SwitchCompat expiredSwitch;

    public VouchersToggleSaveListener(Context context, SwitchCompat zeroSumSwitch, SwitchCompat expiredSwitch) {
        this.context = context;
        this.zeroSumSwitch = zeroSumSwitch;
        this.expiredSwitch = expiredSwitch;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // States are passed as they are, whereas ZeroSumVouchersToggleListener and
        // ExpiredVouchersToggleListener pass the inverted state to these same setters.
        AppDialogs.setGoogleMapsEnabled(context, zeroSumSwitch.isChecked());
        AppDialogs.setNfcHintEnabled(context, expiredSwitch.isChecked());
    }
}
