/*
 * Handles the result of a request for one campaign's voucher card for MainFragment, and reads and
 * writes the fragment's transferring flag, loading state, offline alert view and shared dialog
 * fields. A usable card goes to MainFragment.observeCard. A null body, a server error, a false
 * success flag, an HTTP error and a transport failure each end in their own message or dialog.
 * After a network failure the user can retry: this fetches a Firebase ID token and passes its
 * completion, with campaignId, to SignInCompleteListener.
 */
package app.transfer;

import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import android.content.DialogInterface;
import android.view.View;

import net.quatefen.ivan.carwashclientlite.App;
import net.quatefen.ivan.carwashclientlite.R;
import net.quatefen.ivan.carwashclientlite.api.ApiVersionException;
import net.quatefen.ivan.carwashclientlite.fragments.MainFragment;

import app.device.NetworkErrorChecker;
import app.network.model.VoucherCardResponse;
import app.ui.dialog.AlertDialogs;
import app.ui.dialog.DismissPromptListener;
import common.ui.dialogs.AppDialogs;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CampaignInfoCallback implements Callback<VoucherCardResponse> {

    public final MainFragment mainFragment;

    public final String campaignId;

    public CampaignInfoCallback(MainFragment fragment, String id) {
        mainFragment = fragment;
        campaignId = id;
    }

    @Override
    public void onResponse(Call<VoucherCardResponse> call, Response<VoucherCardResponse> response) {
        // Cleared first on every response, so no branch below, early returns included, leaves the
        // fragment transferring or loading. The offline alert is hidden because the server
        // answered.
        mainFragment.transferring = false;
        mainFragment.setLoading(false);
        mainFragment.alertView.setVisibility(View.GONE);
        if (response.isSuccessful()) {
            // One title serves the three body checks below. They run in order, and the first to
            // fail shows its message and returns before observeCard.
            String title = mainFragment.getString(R.string.err_get_campaign_info);

            if (response.body() == null) {
                AppDialogs.showError(mainFragment.getContext(), title, "Response body is null.");
                return;
            }
            // A server-reported error takes priority over the success flag. It is shown as a
            // dismissable dialog with the text that getErrorMessage builds from it.
            if (response.body().getError() != null) {
                String message = AppDialogs.getErrorMessage(mainFragment.getContext(), response.body().getError());
                AppDialogs.showErrorDialog(mainFragment.getContext(), R.style.CustomAlertDialog, mainFragment.getContext().getString(R.string.campaigns_err_header), message, new DismissPromptListener());
                return;
            }
            if (!response.body().getSuccess()) {
                AppDialogs.showError(mainFragment.getContext(), title, "Response result is false.");
                return;
            }
            MainFragment.observeCard(mainFragment, response.body().getCard());
        } else {
            String title = mainFragment.getString(R.string.http_err_get_campaign_info);
            final int code = response.raw().code();
            // For a 401 the sign-in message is shown through the application context, and
            // updateActivity is called with true.
            if (code == 401) {
                AppDialogs.showError(App.getAppContext(), mainFragment.getString(R.string.msg_need_to_sign_in), "");
                AppDialogs.updateActivity(mainFragment.getActivity(), true);
            } else {
                // Any other status is reported twice, once through showError and once in a dialog.
                // For example, message Not Found with code 404 gives Not Found, a newline, then
                // code : 404.
                final String message = response.raw().message();
                AppDialogs.showError(mainFragment.getContext(), title, message + "\n" + "code : " + code);
                AppDialogs.showErrorDialog(mainFragment.getContext(), R.style.CustomAlertDialog, mainFragment.getContext().getString(R.string.campaigns_err_header), title + "\n" + message + "\n" + "code : " + code, new DismissPromptListener());
            }
        }
    }

    @Override
    public void onFailure(Call<VoucherCardResponse> call, Throwable t) {
        mainFragment.transferring = false;
        // When the fragment's cardsCall is cancelled, only the flag is cleared, and no
        // loading change or dialog follows.
        if (mainFragment.cardsCall.isCanceled()) {
            return;
        }
        mainFragment.setLoading(false);
        AppDialogs.showFailure(mainFragment.getContext(), mainFragment.getString(R.string.failed_to_get_campaign_info), t);

        // After the failure toast, a network error shows the offline alert and a retry dialog, an
        // ApiVersionException brings up the update dialog, and anything else is only logged.
        if (NetworkErrorChecker.isNetworkError(t)) {
            mainFragment.alertView.setVisibility(View.VISIBLE);
            // networkErrorDialog holds at most one network error dialog. An open one is dismissed before
            // it is replaced, so repeated failures do not stack dialogs.
            if (mainFragment.networkErrorDialog != null && mainFragment.networkErrorDialog.isShowing()) {
                mainFragment.networkErrorDialog.dismiss();
            }
            mainFragment.networkErrorDialog = AppDialogs.showNetworkErrorDialog(mainFragment.getContext(),
                    R.style.CustomAlertDialog, mainFragment.getString(R.string.show_network_error_dialog_negative_button_cancel),
                    new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Only the positive button retries. transferring is set again before the token
                    // request, and the request relies on a signed-in user because getCurrentUser()
                    // is dereferenced directly.
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        mainFragment.transferring = true;
                        FirebaseAuth.getInstance().getCurrentUser().getIdToken(false).addOnCompleteListener(TaskExecutors.MAIN_THREAD, new SignInCompleteListener(mainFragment, campaignId));
                    }
                }
            });
        } else if (t instanceof ApiVersionException) {
            // The first version failure stores the dialog from createUpdateRequiredDialog. Later
            // failures show that same dialog again only when it is not already showing.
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
            // The message is appended directly after Main Fragment, so a throwable without a
            // message logs the word null.
            FirebaseCrashlytics.getInstance().log("E/TAG: " + "Main Fragment" + t.getMessage());
        }
    }
}
