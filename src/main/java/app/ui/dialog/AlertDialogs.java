package app.ui.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.text.Spanned;

import java.util.Locale;

import common.ui.dialogs.AppDialogs;
import androidx.appcompat.app.AlertDialog;
import net.quatefen.ivan.carwashclientlite.R;

/**
 * Static factory methods for creating alert-style dialogs
 * (invalid voucher, generic error, insufficient balance and update required).
 */
public class AlertDialogs {

    /**
     * Creates an invalid voucher alert dialog.
     * 
     * @param context the context for creating the dialog
     * @param error optional error message to append to the dialog content
     * @return configured invalid voucher dialog
     */
    public static AlertDialog createInvalidVoucherDialog(Context context, String error) {
        String title = context.getString(R.string.show_alert_dialog_invalid_voucher_heading);
        String content = context.getString(R.string.show_alert_dialog_invalid_voucher_content);

        // A null or empty error leaves the stock text; otherwise the error goes on its own line
        // after it.
        if (error != null && !error.isEmpty()) {
            content += "\n" + error;
        }

        // Builds a fresh anonymous dismiss listener each call, unlike the shared instance used for
        // unknown errors.
        return AppDialogs.showErrorDialog(
            context,
            R.style.CustomAlertDialog,
            title,
            content,
            new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }
        );
    }

    /**
     * Creates an unknown error alert dialog.
     * 
     * @param context the context for creating the dialog
     * @param error optional error text to include in dialog content
     * @param listener custom positive button listener
     *                (null = use SharedDismissListener)
     * @return configured unknown error dialog
     */
    public static AlertDialog createUnknownErrorDialog(Context context, String error, DialogInterface.OnClickListener listener) {
        String title = context.getString(R.string.unknown_error_heading);
        // The content comes from the send-credit error string, not a generic message.
        String content = context.getString(R.string.error_send_credit_content);

        if (error != null && !error.isEmpty()) {
            content += "\n" + error;
        }

        // A null listener falls back to the shared instance, which only dismisses the dialog.
        return AppDialogs.showErrorDialog(
            context,
            R.style.CustomAlertDialog,
            title,
            content,
            listener == null ? SharedDismissListener.INSTANCE : listener
        );
    }

    /**
     * Creates a not enough money alert dialog.
     * 
     * @param context the context for creating the dialog
     * @param valuta second format argument of the message text
     * @param dollarDivisor divisor applied to {@code cents}
     * @param cents amount divided by {@code dollarDivisor} for display
     * @param billsInfoUrl first format argument of the message text
     * @return configured not enough money dialog
     */
    @SuppressLint("StringFormatMatches")
    public static AlertDialog createNotEnoughMoneyDialog(
        Context context,
        String valuta,
        int dollarDivisor,
        int cents,
        String billsInfoUrl
    ) {

        String title = context.getString(R.string.show_not_enough_money_heading);
        // The text is formatted twice: with the URL and currency here, then with the amount below.
        String html = context.getString(R.string.show_not_enough_money_text, billsInfoUrl, valuta);
        // Float division, e.g. 1250 cents with divisor 100 gives 12.5; a divisor of 0 yields
        // Infinity or NaN, not an exception.
        float dollars = (float) cents / (float) dollarDivisor;
        // Locale.US keeps a dot as the decimal separator whatever the device locale.
        html = String.format(Locale.US, html, dollars);
        Spanned spannedHtml = Html.fromHtml(html);
        return AppDialogs.showDialog(
            context,
            R.style.CustomAlertDialog,
            title,
            spannedHtml,
            new DismissNotEnoughMoneyListener()
        );

    }

    /**
     * Creates an update required dialog.
     *
     * @param context the context for creating the dialog
     * @param listener positive button listener
     * @return configured update required dialog
     */
    public static AlertDialog createUpdateRequiredDialog(Context context, DialogInterface.OnClickListener listener) {

        String title = context.getString(R.string.update_required_heading);
        // The content is parsed as HTML; the listener is passed on unchanged, null included.
        Spanned content = Html.fromHtml(context.getString(R.string.update_required_content));
        return AppDialogs.showConfirmDialog(
            context,
            R.style.CustomAlertDialog,
            title,
            content,
            listener
        );
    }
}
