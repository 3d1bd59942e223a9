/*
 * Applies the voucher filter dialog. On a button click, the states of three switches are written
 * as boolean preferences through AppDialogs.updateBooleanPref. If any of those calls returned
 * true, the vouchers are reloaded through the callback. The callback must be a
 * VouchersInfoFragment, and the reload is skipped when the callback is null or the fragment is not
 * added.
 */
package app.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.widget.SwitchCompat;

import app.marker.Marker;
import common.ui.dialogs.AppDialogs;
import net.quatefen.ivan.carwashclientlite.fragments.VouchersInfoFragment;

public final class VouchersFilterApplyListener implements DialogInterface.OnClickListener {

    public final Context context;
    public final SwitchCompat zeroSumSwitch;
    public final SwitchCompat expiredSwitch;
    public final SwitchCompat deactivatedSwitch;
    /**
     * Typed as Marker but cast to VouchersInfoFragment in onClick, so any other non-null type
     * throws ClassCastException.
     */
    public final Marker callback;

    public VouchersFilterApplyListener(Context context, SwitchCompat zeroSumSwitch, SwitchCompat expiredSwitch, SwitchCompat deactivatedSwitch, Marker callback) {
        this.context = context;
        this.zeroSumSwitch = zeroSumSwitch;
        this.expiredSwitch = expiredSwitch;
        this.deactivatedSwitch = deactivatedSwitch;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Uses |= rather than ||, so every AppDialogs.updateBooleanPref call runs and all three switches are stored even
        // after one returns true.
        boolean shouldReload = false;

        // Update zero sum vouchers setting
        shouldReload |= AppDialogs.updateBooleanPref(context, "show_zero_sum_vouchers", zeroSumSwitch.isChecked(),
                true);

        // Update expired vouchers setting
        shouldReload |= AppDialogs.updateBooleanPref(context, "show_expired_vouchers", expiredSwitch.isChecked(),
                true);

        shouldReload |= AppDialogs.updateBooleanPref(context, "show_deactivated_vouchers",
                deactivatedSwitch.isChecked(),
                true);

        // A null callback still lets all three preferences be saved; only the reload is skipped.
        if (shouldReload && callback != null) {
            VouchersInfoFragment fragment = (VouchersInfoFragment) callback;
            // loadVouchers runs only when fragment.isAdded() returns true.
            if (fragment.isAdded()) {
                fragment.loadVouchers();
            }
        }
    }
}
