package app.ui.dialog;

import android.content.Context;
import android.widget.CompoundButton;

import c.b.e.c_2;

public final class ExpiredVouchersToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final Context context;

    public ExpiredVouchersToggleListener(Context context) {
        this.context = context;
    }

    /**
     * The stored value is the opposite of the switch: checking it passes false.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Passes the inverted checked state
        c_2.V(context, !isChecked);
    }
}
