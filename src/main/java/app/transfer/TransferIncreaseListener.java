package app.transfer;

import android.view.View;

import net.quatefen.ivan.carwashclientlite.fragments.TransferCredit;

/**
 * Click listener of the plus button: raises the sum by 50 while
 * the sum is not greater than 950.
 */
public final class TransferIncreaseListener implements View.OnClickListener {

    public final TransferCredit fragment;

    public TransferIncreaseListener(TransferCredit fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        TransferCredit fragment = this.fragment;
        // Only the value before adding is checked. For example, 950 becomes 1000, after which
        // further taps do nothing.
        if (fragment.totalSum <= 950) {
            fragment.totalSum += 50;
            fragment.updateSumText();
        }
    }

}
