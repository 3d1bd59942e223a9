/*
 * Handles a tap on the scan voucher button by disabling it at once, so taps during the wait are
 * ignored, then posting OpenQrScanRunnable on a Handler bound to the calling (main) thread's
 * looper to run 250 ms later.
 */
package app.transfer;

import android.os.Handler;
import android.view.View;

import net.quatefen.ivan.carwashclientlite.fragments.MainFragment;

public final class MainFragmentClickListener implements View.OnClickListener {

    public final MainFragment fragment;

    public MainFragmentClickListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {

        final MainFragment fragment = this.fragment;

        // Disable pointer input.
        fragment.scanVoucherButton.setEnabled(false);

        // Continue after a short delay.
        new Handler().postDelayed(
                new OpenQrScanRunnable(fragment),
                250
        );
    }



}
