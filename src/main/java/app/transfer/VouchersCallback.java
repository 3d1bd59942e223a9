/*
 * Handles the response to MainFragment's voucher list request. Every outcome clears ownersLoading.
 * A valid, non-null card list is handed to MainFragment.persistOwners, and every other outcome is
 * reported through AppDialogs. Unlike the single-voucher and campaign callbacks, a network failure
 * here only reveals the offline alert and offers no retry dialog.
 */
package app.transfer;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import android.content.DialogInterface;
import android.view.View;

import net.quatefen.ivan.carwashclientlite.App;
import net.quatefen.ivan.carwashclientlite.R;
import net.quatefen.ivan.carwashclientlite.api.ApiVersionException;
import net.quatefen.ivan.carwashclientlite.fragments.MainFragment;

import app.device.NetworkErrorChecker;
import app.network.model.VoucherListResponse;
import app.ui.dialog.AlertDialogs;
import common.ui.dialogs.AppDialogs;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VouchersCallback implements Callback<VoucherListResponse> {

    public final MainFragment mainFragment;

    public VouchersCallback(MainFragment fragment) {
        mainFragment = fragment;
    }

    @Override
    public void onResponse(Call<VoucherListResponse> call, Response<VoucherListResponse> response) {
        // Reset first, so every return below leaves the list neither loading nor refreshing. The
        // offline alert is hidden because the server replied.
        mainFragment.ownersLoading = false;
        mainFragment.refreshLayout.finishRefresh();
        mainFragment.alertView.setVisibility(View.GONE);
        if (response.isSuccessful()) {
            String title = mainFragment.getString(R.string.err_get_vouchers_info);

            // Four checks run in order under one title: null body, server error, false success,
            // then a null card list. The first to fail shows its message and returns, and an empty
            // list passes and is persisted.
            if (response.body() == null) {
                AppDialogs.showError(mainFragment.getContext(), title, "Response body is null.");
                return;
            }
            if (response.body().getError() != null) {
                AppDialogs.showError(mainFragment.getContext(), title, AppDialogs.getErrorMessage(mainFragment.getContext(), response.body().getError()));
                return;
            }
            if (!response.body().getSuccess()) {
                AppDialogs.showError(mainFragment.getContext(), title, "Response result is false.");
                return;
            }

            if (response.body().getCards() == null) {
                AppDialogs.showError(mainFragment.getContext(), title, "Response cards list is null.");
                return;
            }

            MainFragment.persistOwners(mainFragment, response.body().getCards());
        } else {
            final int code = response.raw().code();

            // A 401 shows the sign-in message through the application context and calls
            // updateActivity with true. Other statuses show only the raw HTTP message, without the
            // code.
            if (code == 401) {
                AppDialogs.showError(App.getAppContext(), mainFragment.getString(R.string.msg_need_to_sign_in), "");
                AppDialogs.updateActivity(mainFragment.getActivity(), true);
            } else {
                final String message = response.raw().message();
                final String title = mainFragment.getString(R.string.http_err_get_vouchers_info);
                AppDialogs.showError(mainFragment.getContext(), title, message);
            }
        }

    }

    @Override
    public void onFailure(Call<VoucherListResponse> call, Throwable t) {
        mainFragment.ownersLoading = false;
        // For a cancelled ownersCall, finishRefresh is not called and nothing is shown. Only the
        // flag above is cleared.
        if (mainFragment.ownersCall.isCanceled()) {
            return;
        }
        mainFragment.refreshLayout.finishRefresh();
        AppDialogs.showFailure(mainFragment.getContext(), mainFragment.getString(R.string.failed_to_get_vouchers_info), t);

        if (NetworkErrorChecker.isNetworkError(t)) {
            // A network error only reveals the offline alert and skips both the update dialog and
            // the Crashlytics log.
            mainFragment.alertView.setVisibility(View.VISIBLE);
        } else if (t instanceof ApiVersionException) {
            // This is the same updateRequiredDialog the single-item callbacks use, so only one API version
            // dialog exists.
            if (mainFragment.updateRequiredDialog == null) {
                mainFragment.updateRequiredDialog = AlertDialogs.createUpdateRequiredDialog(mainFragment.getContext(),
                        new DialogInterface.OnClickListener() {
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
            // The message is appended straight after Main Fragment, so a message of timeout logs
            // E/TAG: Main Fragmenttimeout.
            FirebaseCrashlytics.getInstance().log("E/TAG: " + "Main Fragment" + t.getMessage());
        }
    }
}
