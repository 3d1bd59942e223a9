/*
 * Checked-change listener that writes the opposite of a switch's state through
 * AppDialogs.setNfcHintEnabled, so checking it disables that setting and unchecking enables it.
 */
package app.ui.dialog;

import android.content.Context;
import android.widget.CompoundButton;

import common.ui.dialogs.AppDialogs;

public final class ExpiredVouchersToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final Context context;

    public ExpiredVouchersToggleListener(Context context) {
        this.context = context;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Passes the inverted checked state
        AppDialogs.setNfcHintEnabled(context, !isChecked);
    }
}
