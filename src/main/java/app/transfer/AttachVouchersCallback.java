/*
 * Handles the server's reply to a request that attaches voucher cards for the user in userId,
 * reporting each way the reply can fail in a dialog on the MainFragment it was built with. On a
 * usable reply, cards whose end user matches userId are collected and passed to
 * MainFragment.persistOwners, and every other card goes to the fragment's viewModel.observeCards.
 * If any card went the second way, an "already attached" dialog follows. HTTP 401 shows a sign-in
 * message and calls AppDialogs.updateActivity, while transport failures reveal the alert view,
 * show the update-required dialog or are logged to Crashlytics.
 */
package app.transfer;

import android.content.DialogInterface;
import android.text.Html;
import android.view.View;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.List;

import common.ui.dialogs.AppDialogs;
import net.quatefen.ivan.carwashclientlite.App;
import net.quatefen.ivan.carwashclientlite.R;
import net.quatefen.ivan.carwashclientlite.api.ApiVersionException;
import net.quatefen.ivan.carwashclientlite.fragments.MainFragment;
import app.device.NetworkErrorChecker;
import app.network.model.VoucherListResponse;
import app.ui.dialog.AlertDialogs;
import app.voucher.model.VoucherCard;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AttachVouchersCallback implements Callback<VoucherListResponse> {

    public final MainFragment fragment;
    /**
     * Compared with each card's end user id by calling equals on this value, so it must not be
     * null.
     */
    public final String userId;

    public AttachVouchersCallback(MainFragment fxragment, String uxserId) {
        fragment = fxragment;
        userId = uxserId;
    }

    @Override
    public void onResponse(Call<VoucherListResponse> call,
                           Response<VoucherListResponse> response) {
        // Both resets run before any branch, so the fragment leaves its refreshing state and hides
        // the alert view whatever the reply holds.
        fragment.refreshing = false;
        fragment.alertView.setVisibility(View.GONE);

        if (response.isSuccessful()) {
            String errorTitle = fragment.getString(R.string.error_attaching_vouchers);

            // The checks run in a fixed order: null body, server error, success flag, then the
            // cards list. Each shows its own message and returns, so later steps can use body()
            // and getCards() without a null check.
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

            if (response.body().getCards() == null) {
                AppDialogs.showError(fragment.getContext(),
                        errorTitle,
                        "Response cards list is null.");
                return;
            }

            // A card with a null end user id goes to the other branch, because equals returns
            // false for null.
            List<VoucherCard> addedOwners = new ArrayList<>();

            for (VoucherCard card : response.body().getCards()) {

                if (userId.equals(card.getEndUserId())) {
                    addedOwners.add(card);
                } else {
                    fragment.viewModel.observeCards(card);
                }
            }

            // Called even when the list is empty, for example when every returned card belongs to
            // someone else.
            MainFragment.persistOwners(fragment, addedOwners);

            // some of the returned cards belong to another user
            if (addedOwners.size() != response.body().getCards().size()) {
                // Example: three cards are returned and two match userId, so the sizes 2 and 3
                // differ and the dialog appears once, not once per card.
                AppDialogs.showDialog(fragment.getContext(),
                        R.style.CustomAlertDialog,
                        fragment.getContext().getString(R.string.already_attached_title),
                        Html.fromHtml(fragment.getContext().getString(R.string.already_attached_body)),
                        DismissDialogListener.INSTANCE);
            }
        } else {
            // Only the status code and reason phrase of the raw OkHttp response are used here.
            okhttp3.Response errorBody = response.raw();

            // A 401 shows its message through the application context, calls updateActivity with
            // true, and skips the generic HTTP error dialog.
            if (errorBody.code() == 401) {
                AppDialogs.showError(App.getAppContext(),
                        fragment.getString(R.string.msg_need_to_sign_in),
                        "");

                AppDialogs.updateActivity(fragment.getActivity(), true);
                return;
            }

            String errorMessage = errorBody.message();
            AppDialogs.showError(fragment.getContext(),
                    fragment.getString(R.string.http_error_attaching_vouchers),
                    errorMessage);
        }
    }

    @Override
    public void onFailure(Call<VoucherListResponse> call, Throwable throwable) {

        // Reset before the cancel check, so a canceled request still ends the refreshing state.
        fragment.refreshing = false;

        // When the fragment's transactionsCall reports canceled, the method stops here with no
        // dialog, alert view or log.
        if (fragment.transactionsCall.isCanceled()) {
            // Canceled
            return;
        }

        // Every failure that gets past the cancel check shows this dialog first; the branches
        // below add one further reaction.
        AppDialogs.showFailure(fragment.getContext(),
                fragment.getString(R.string.failed_to_attach_vouchers),
                throwable);

        // A throwable that NetworkErrorChecker accepts never reaches the ApiVersionException
        // branch.
        if (NetworkErrorChecker.isNetworkError(throwable)) {
            fragment.alertView.setVisibility(View.VISIBLE);
        } else if (throwable instanceof ApiVersionException) {

            // The update dialog is created once and kept in updateRequiredDialog. Later failures call
            // show() only when it is not already on screen.
            if (fragment.updateRequiredDialog == null) {

                fragment.updateRequiredDialog = AlertDialogs.createUpdateRequiredDialog(fragment.getContext(),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Every button closes the dialog; only the positive one opens the
                                // update page.
                                dialog.dismiss();

                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    AppDialogs.openUpdatePage(fragment.getContext());
                                }
                            }
                        });
            } else if (!fragment.updateRequiredDialog.isShowing()) {
                fragment.updateRequiredDialog.show();
            }
        } else {
            // The fixed label is joined to the message with no separator, and a null message
            // appears as the text null.
            FirebaseCrashlytics.getInstance().log("E/TAG: " + "Main Fragment" + throwable.getMessage());
        }
    }
}
