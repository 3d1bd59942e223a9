/*
 * Reads totalSum at the moment the send button is tapped. A zero sum only shows an informational
 * dialog with a single dismiss button. Any other sum shows a confirmation dialog. Its positive
 * button disables the send button and starts observing the user's voucher cards through the
 * fragment's view model, handing the rest of the work to TransferCreditObserver. Any other button
 * just closes the dialog.
 */
package app.transfer;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.LiveData;

import java.util.List;
import java.util.Locale;

import app.ui.dialog.DismissAlertListener;
import app.voucher.model.DeviceConfig;
import app.voucher.model.VoucherCard;
import common.ui.dialogs.AppDialogs;
import net.quatefen.ivan.carwashclientlite.R;
import net.quatefen.ivan.carwashclientlite.fragments.TransferCredit;

/**
 * Click listener of the send button: asks the user to confirm the
 * transfer and then starts it.
 */
public class TransferSendClickListener implements View.OnClickListener {

    public final TransferCredit fragment;
    /**
     * Device configuration from the loaded response. It supplies the currency divider and format,
     * the names in the confirmation text and the user id for the card query.
     */
    public final DeviceConfig info;

    public TransferSendClickListener(TransferCredit fragment, DeviceConfig info) {

        this.fragment = fragment;
        this.info = info;
    }


    @Override
    public void onClick(View v) {

        final TransferCredit fragment = this.fragment;
        // A zero sum cannot be sent: explain this in a dialog.
        int sumInt = fragment.totalSum;
        // Only exactly zero takes this branch; every other value, negative ones included, goes on
        // to confirmation.
        if (sumInt == 0) {
            Context context = fragment.getContext();
            AlertDialog.Builder builder = new AlertDialog.Builder(
                    context, R.style.CustomAlertDialog);

            LayoutInflater inflater = LayoutInflater.from(context);
            // Set custom header view.
            View contentView = inflater.inflate(R.layout.dialog_header, null);
            contentView.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
            // This TextView local shadows the info field, but only inside this branch, where the
            // config is not needed.
            TextView info = contentView.findViewById(R.id.tv_header);
            info.setText(R.string.show_sum_zero_dialog_header);
            info.setTextColor(Color.WHITE);
            builder.setCustomTitle(contentView);

            // Set custom content view - note this content
            // is placed under the dialog header.
            View contentLayoutView = inflater.inflate(R.layout.dialog_content, null);
            TextView textView = contentLayoutView.findViewById(R.id.tv_dialog_content);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f);
            textView.setText(R.string.show_sum_zero_dialog_text);
            builder.setView(contentLayoutView);

            // Initialize the listener and positive button.
            builder.setPositiveButton(context.getString(
                    R.string.show_sum_zero_dialog_positive_btn), new DismissAlertListener());
            // Back or an outside tap also closes the dialog, with nothing else to undo.
            builder.setCancelable(true);

            builder.create().show();

        } else {

            Context context = fragment.getContext();
            DeviceConfig info = this.info;
            int sumValue = fragment.totalSum;

            // Send confirmation request.
            DialogInterface.OnClickListener listener =
                    new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    // Only the positive button starts the transfer; negative, neutral or any other
                    // value just closes the dialog.
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:
                            // Disable button until this transaction has been processed.
                            TransferSendClickListener outer = TransferSendClickListener.this;
                            final TransferCredit fragment = outer.fragment;
                            final DeviceConfig info = outer.info;

                            // Disabling before the query stops another tap from starting a second
                            // observation while this one is pending.
                            fragment.sendButton.setEnabled(false);

                            LiveData<List<VoucherCard>> vouchersLiveData =
                                    fragment.viewModel.getCards(info.getUserId());

                            // With the fragment as lifecycle owner, card lists arrive only while
                            // it is at least started, and the observer is dropped when it is
                            // destroyed.
                            vouchersLiveData.observe(fragment, new TransferCreditObserver(
                                    fragment, vouchersLiveData, info));
                            break;

                        default: dialog.dismiss();
                    }

                }
            };

            // Converts the stored sum to display units: a totalSum of 250 with a divider of 100
            // gives 2.5.
            float sumFloat = (float)sumValue / info.getValutaDivider();

            // The body text holds the currency format, which is then filled in with the sum.
            String title = context.getString(R.string.confirm_transaction_header);
            String message = context.getString(R.string.confirm_transaction_body,
                    info.getValutaFormat(),
                    info.getDeviceName(),
                    info.getWashObjectName());

            // Locale.US always formats with a dot as the decimal separator. The formatted text is
            // then parsed as HTML, so markup from the resource is rendered.
            AppDialogs.showConfirmDialog(context, R.style.CustomAlertDialog,
                    title, Html.fromHtml(String.format(Locale.US, message, sumFloat)), listener);
        }


    }

}
