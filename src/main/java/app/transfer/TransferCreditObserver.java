package app.transfer;

import android.content.Context;
import android.text.Html;

import androidx.lifecycle.LiveData;

import java.util.List;
import java.util.Locale;

import app.ui.dialog.AlertDialogs;
import app.ui.dialog.DismissConfirmListener;
import app.voucher.model.DeviceConfig;
import common.ui.dialogs.AppDialogs;
import net.quatefen.ivan.carwashclientlite.R;
import net.quatefen.ivan.carwashclientlite.fragments.TransferCredit;

/**
 * Observer class that listens once to the given {@link LiveData}. If the list is empty, a dialog with a message is
 * displayed and the send button is enabled again. Otherwise, if the sum of the list is lower than the sum to transfer,
 * a dialog about it is displayed, else the transfer is started.
 */
public class TransferCreditObserver implements androidx.lifecycle.Observer {

    public final TransferCredit fragment;
    public final LiveData liveData;
    public final DeviceConfig model;

    public TransferCreditObserver(TransferCredit fragment, LiveData liveData, DeviceConfig m) {
        this.fragment = fragment;
        this.liveData = liveData;
        model = m;
    }

    @Override
    public void onChanged(Object vouchers) {
        List list = (List) vouchers;

        //Unsubscribe
        liveData.removeObserver(this);

        if (list.size() == 0) {
            Context context = fragment.getContext();
            String userName = model.getUserName();

            // Locale.US keeps number formatting in the pattern the same on every device. The
            // result is parsed as HTML, so markup in the string resource is rendered.
            String msg = String.format(Locale.US, context.getString(R.string.show_no_cards_for_user_text), userName);
            AppDialogs.showDialog(context, R.style.CustomAlertDialog,
                    context.getString(R.string.show_no_cards_for_user_heading),
                    Html.fromHtml(msg), new DismissConfirmListener());

            // The button is re-enabled so the user can try again after the dialog.
            fragment.sendButton.setEnabled(true);
        } else {
            // Equal sums are enough to start the transfer; only a strictly smaller card sum blocks
            // it.
            int cardsSum = TransferCredit.sumEligibleAmounts(fragment, list);
            if (cardsSum < fragment.totalSum) {

                //alert about lack of money
                Context ctx =fragment.getContext();
                String valutaFormat = model.getValutaFormat();
                int divisor = model.getValutaDivider();
                int deviceSum = fragment.totalSum;
                String owner = model.getUserName();

                // The dialog gets the card sum, not the requested total.
                AlertDialogs.createNotEnoughMoneyDialog(ctx, valutaFormat, divisor, cardsSum, owner);
                // Only the two refusal paths re-enable the button here; the transfer path leaves
                // sendButton as it is.
                fragment.sendButton.setEnabled(true);
            } else {
                //Start transfer
                TransferCredit.startTransfer(fragment, model, fragment.totalSum);
            }

        }

    }
}
