/*
 * Turns the server's transaction list into Booking rows for a VouchersTransactionsInfoFragment, or
 * reports why it cannot. Every reply clears the fragment's loading flag, hides the progress and
 * alert views and ends the swipe refresh. A usable body then replaces the fragment's transactions
 * list with one Booking per transaction of every card, sorts it with ReverseComparator, toggles
 * the empty view and tells the adapter to redraw. HTTP 401 leads to a sign-in message and
 * AppDialogs.updateActivity, other HTTP errors show the status message, and transport failures
 * take the network, update-required or Crashlytics path.
 */
package app.transfer;

import android.content.DialogInterface;
import android.view.View;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import common.ui.dialogs.AppDialogs;
import net.quatefen.ivan.carwashclientlite.App;
import net.quatefen.ivan.carwashclientlite.R;
import net.quatefen.ivan.carwashclientlite.api.ApiVersionException;
import net.quatefen.ivan.carwashclientlite.fragments.VouchersTransactionsInfoFragment;
import app.device.NetworkErrorChecker;
import app.model.Booking;
import app.network.model.TransactionListResponse;
import app.ui.dialog.AlertDialogs;
import app.voucher.model.CardTransactions;
import app.voucher.model.VoucherTransaction;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TransactionsInfoCallback implements Callback<TransactionListResponse> {

    public final VouchersTransactionsInfoFragment fragment;

    public TransactionsInfoCallback(VouchersTransactionsInfoFragment fxragment) {
        this.fragment = fxragment;
    }

    @Override
    public void onResponse(Call<TransactionListResponse> call,
                           Response<TransactionListResponse> response) {
        // These resets run before the status check, so every reply, good or bad, stops the spinner
        // and the pull-to-refresh.
        fragment.loading = false;

        fragment.progressView.setVisibility(View.GONE);
        fragment.swipeRefresh.finishRefresh();
        fragment.alertView.setVisibility(View.GONE);

        if (response.isSuccessful()) {
            String errorTitle = fragment.getString(R.string.err_get_transactions_info);

            // Each check returns early, so a body that is missing, carries an error or reports no
            // success leaves the shown list as it was.
            if (response.body() == null) {
                AppDialogs.showError(fragment.getContext(),
                        errorTitle,
                        "Response body is null.");
                return;
            }

            if (response.body().getError() != null) {
                AppDialogs.showError(fragment.getContext(),
                        errorTitle,
                        AppDialogs.getErrorMessage(fragment.getContext(),
                                response.body().getError()));
                return;
            }
            if (!response.body().getSuccess()) {
                AppDialogs.showError(fragment.getContext(),
                        errorTitle,
                        "Response result is false.");
                return;
            }

            // Cleared only after the body passed all checks, so a rejected reply keeps the rows
            // already shown.
            fragment.transactions.clear();

            List<CardTransactions> cards = response.body().getTransactions();
            // One parser serves the whole loop; Locale.US keeps digits and pattern letters read
            // the same on any device locale.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            for (CardTransactions card : cards) {
                for (VoucherTransaction transaction : card.getTransactions()) {
                    Booking booking = new Booking();
                    // An unparseable date keeps the row in the list with a null date rather than
                    // dropping it.
                    try {
                        booking.date = format.parse(transaction.getDate());
                    } catch (ParseException e) {
                        booking.date = null;
                        e.printStackTrace();
                    }
                    // Example: 1250 points with the default divider 100 give 12.5, which the
                    // default format %.2f renders as 12.50; the float cast keeps the fraction.
                    Locale locale = Locale.US;
                    // points are stored in the smallest currency unit
                    booking.title = String.format(locale, card.getValutaFormat(),
                            (float) transaction.getPoints() / card.getValutaDivider().intValue());
                    // The note fills the string resource with the card number and the part of the
                    // card date before its first space; a date without a space is used whole.
                    booking.note = String.format(locale,
                            fragment.getContext().getString(R.string.history_voucher_format_string),
                            card.getCardNo(), card.getCardDate().split(" ")[0]);
                    booking.description = transaction.getObjectName();
                    booking.status = transaction.getCellName();
                    fragment.transactions.add(booking);
                }
            }

            // Sorting runs once after all cards are merged, so rows from different cards follow
            // the comparator's order instead of staying grouped by card.
            Collections.sort(fragment.transactions, ReverseComparator.INSTANCE);

            // An empty result, such as cards with no transactions, shows the empty view instead of
            // the list.
            fragment.emptyView.setVisibility(fragment.transactions.size() != 0 ? View.GONE : View.VISIBLE);

            fragment.adapter.notifyDataSetChanged();
        } else {
            // Only the status code and reason phrase of the raw OkHttp response are used.
            okhttp3.Response errorBody = response.raw();

            if (errorBody.code() == 401) {
                AppDialogs.showError(App.getAppContext(),
                        fragment.getString(R.string.msg_need_to_sign_in),
                        "");

                AppDialogs.updateActivity(fragment.getActivity(), true);
                return;
            }

            String errorMessage = errorBody.message();
            AppDialogs.showError(fragment.getContext(),
                    fragment.getString(R.string.http_err_get_transactions_info),
                    errorMessage);
        }
    }

    @Override
    public void onFailure(Call<TransactionListResponse> call, Throwable throwable) {

        // Reset before the cancel check so a canceled request still ends loading; the progress
        // view and refresh indicator are left as they are on cancel.
        fragment.loading = false;

        // When the fragment's request field reports canceled, nothing else happens.
        if (fragment.request.isCanceled()) {
            // Canceled
            return;
        }

        fragment.progressView.setVisibility(View.GONE);
        fragment.swipeRefresh.finishRefresh();

        AppDialogs.showFailure(fragment.getContext(),
                fragment.getString(R.string.failed_get_transactions_info),
                throwable);

        // A throwable that NetworkErrorChecker accepts never reaches the ApiVersionException
        // branch.
        if (NetworkErrorChecker.isNetworkError(throwable)) {
            fragment.alertView.setVisibility(View.VISIBLE);
        } else if (throwable instanceof ApiVersionException) {

            // The dialog is built once and kept in the fragment's dialog field; later failures
            // call show() only if it is not already on screen.
            if (fragment.dialog == null) {

                fragment.dialog = AlertDialogs.createUpdateRequiredDialog(fragment.getContext(),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Every button closes the dialog; only the positive button opens
                                // the update page.
                                dialog.dismiss();

                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    AppDialogs.openUpdatePage(fragment.getContext());
                                }
                            }
                        });
            } else if (!fragment.dialog.isShowing()) {
                fragment.dialog.show();
            }
        } else {
            // The fragment label is joined to the message with no separator, and a null message
            // appears as the text null.
            FirebaseCrashlytics.getInstance().log("E/TAG: " + "VoucherTransactionsInfo Fragment" + throwable.getMessage());
        }
    }
}
