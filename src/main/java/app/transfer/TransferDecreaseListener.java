package app.transfer;

import android.view.View;

import net.quatefen.ivan.carwashclientlite.fragments.TransferCredit;

/**
 * Click listener of the minus button: lowers the sum by 50 when the
 * sum is at least 50 and greater than the pending sum.
 */
public final class TransferDecreaseListener implements View.OnClickListener {

    public final TransferCredit fragment;

    public TransferDecreaseListener(TransferCredit fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        TransferCredit fragment = this.fragment;

        int sum = fragment.totalSum;
        // For example, 120 becomes 70. A sum of 40 stays at 40 because it is below 50, and a sum
        // equal to pendingSum is left unchanged.
        if (sum >= 50 && sum > fragment.pendingSum) {
            fragment.totalSum  = sum - 50;
            fragment.updateSumText();
        }
    }

}
