/*
 * Handles the answer to a single-voucher lookup for MainFragment, in the same shape as the
 * campaign lookup but with voucher-specific errors. A good card goes to MainFragment.observeCard.
 * A server error with code 26 gets the used-voucher dialog, other server errors and non-401 HTTP
 * statuses get the invalid-voucher dialog, and a 401 asks the user to sign in. After a network
 * failure, the retry button calls fetchUserVouchers with the same voucherId.
 */
package app.transfer;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import net.quatefen.ivan.carwashclientlite.App;
import net.quatefen.ivan.carwashclientlite.R;
import net.quatefen.ivan.carwashclientlite.api.ApiVersionException;
import net.quatefen.ivan.carwashclientlite.fragments.MainFragment;

import app.device.NetworkErrorChecker;
import app.network.model.VoucherCardResponse;
import app.ui.dialog.AlertDialogs;
import app.ui.dialog.DismissCancelListener;
import app.voucher.model.ApiResponse;
import common.ui.dialogs.AppDialogs;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VoucherInfoCallback implements Callback<VoucherCardResponse> {

    public final MainFragment mainFragment;

    public final String voucherId;

    public VoucherInfoCallback(MainFragment fragment, String voucher) {
        mainFragment = fragment;
        voucherId = voucher;
    }

    @Override
    public void onResponse(Call<VoucherCardResponse> call, Response<VoucherCardResponse> response) {
        // This is reset before branching, so the early returns below never leave
        // vouchersLoading set or the loading state on.
        mainFragment.vouchersLoading = false;
        mainFragment.setLoading(false);
        mainFragment.alertView.setVisibility(View.GONE);
        if (response.isSuccessful()) {

            // This title serves the null-body and false-success checks. The error branch between
            // them uses its own dialogs.
            String title = mainFragment.getString(R.string.err_get_voucher_info);

            if (response.body() == null) {
                AppDialogs.showError(mainFragment.getContext(), title, "Response body is null.");
                return;
            }
            // An error object takes priority over the success flag. Its text comes from
            // getErrorMessage before the code is inspected.
            ApiResponse voucherResponse = response.body().getError();
            if (voucherResponse != null) {
                String errorText = AppDialogs.getErrorMessage(mainFragment.getContext(), response.body().getError());
                if (voucherResponse.getCode() == 26) {
                    Context context = mainFragment.getContext();
                    String usedVoucherTitle = context.getString(R.string.used_voucher_header);
                    String usedVoucherContent = context.getString(R.string.used_voucher_content);
                    // The server's text is preferred. When errorText is null or empty, the
                    // used_voucher_content string is shown under used_voucher_header instead.
                    String message = (errorText == null || errorText.isEmpty()) ? usedVoucherContent : errorText;
                    AppDialogs.showErrorDialog(context, R.style.CustomAlertDialog, usedVoucherTitle, message, new DismissCancelListener());
                } else {
                    // Every other error code goes to the invalid-voucher dialog with errorText as
                    // it is, even when it is empty.
                    AlertDialogs.createInvalidVoucherDialog(mainFragment.getContext(), errorText);
                }
                return;
            }
            if (!response.body().getSuccess()) {
                AppDialogs.showError(mainFragment.getContext(), title, "Response result is false.");
                return;
            }
            MainFragment.observeCard(mainFragment, response.body().getCard());
        } else {

            final int code = response.raw().code();

            // For a 401 the sign-in message is shown through the application context,
            // updateActivity is called with true, and no invalid-voucher dialog appears.
            if (code == 401) {
                AppDialogs.showError(App.getAppContext(), mainFragment.getString(R.string.msg_need_to_sign_in), "");
                AppDialogs.updateActivity(mainFragment.getActivity(), true);
            } else {
                // Other statuses show the raw HTTP message twice: once as an error under the
                // voucher title, and once in the invalid-voucher dialog. Unlike in the campaign
                // callback, the status code is not added.
                final String message = response.raw().message();
                AppDialogs.showError(mainFragment.getContext(), mainFragment.getString(R.string.http_err_get_voucher_info), message);
                AlertDialogs.createInvalidVoucherDialog(mainFragment.getContext(), message);
            }
        }
    }

    @Override
    public void onFailure(Call<VoucherCardResponse> call, Throwable t) {
        // Cleared before the cancel check, so a cancelled voucherInfoCall leaves no flag set but
        // changes no loading view or dialog.
        mainFragment.vouchersLoading = false;
        if (mainFragment.voucherInfoCall.isCanceled()) {
            return;
        }
        mainFragment.setLoading(false);
        AppDialogs.showFailure(mainFragment.getContext(), mainFragment.getString(R.string.failed_to_get_voucher_info), t);

        // After the failure toast, a network error shows the offline alert and a retry dialog, an
        // ApiVersionException leads to the shared update dialog, and anything else is only logged.
        if (NetworkErrorChecker.isNetworkError(t)) {
            mainFragment.alertView.setVisibility(View.VISIBLE);
            // networkErrorDialog is the same field the campaign callback writes, so a network error here
            // replaces that dialog too.
            if (mainFragment.networkErrorDialog != null && mainFragment.networkErrorDialog.isShowing()) {
                mainFragment.networkErrorDialog.dismiss();
            }
            mainFragment.networkErrorDialog = AppDialogs.showNetworkErrorDialog(mainFragment.getContext(),
                    R.style.CustomAlertDialog, mainFragment.getString(R.string.show_network_error_dialog_negative_button_cancel),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                // Only the positive button retries. It calls fetchUserVouchers
                                // directly with the stored voucherId and, unlike the campaign
                                // retry, fetches no token first.
                                mainFragment.fetchUserVouchers(voucherId);
                            }
                        }
                    });
        } else if (t instanceof ApiVersionException) {
            // updateRequiredDialog is shared by all three callbacks, so at most one API version dialog
            // exists.
            if (mainFragment.updateRequiredDialog == null) {
                mainFragment.updateRequiredDialog =
                        AlertDialogs.createUpdateRequiredDialog(mainFragment.getContext(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            AppDialogs.openUpdatePage(mainFragment.getContext());
                        }
                    }
                });
            } else if (!mainFragment.updateRequiredDialog.isShowing()) {
                mainFragment.updateRequiredDialog.show();
            }
        } else {
            // The message is appended directly after Main Fragment, so a null message logs the
            // word null.
            FirebaseCrashlytics.getInstance().log("E/TAG: " + "Main Fragment" + t.getMessage());
        }
    }

}
