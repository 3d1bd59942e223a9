/*
 * Handles the reply to the sign up/in call that GoogleSignInListener enqueues and stores in
 * fragment.pendingRequest. onResponse sorts an HTTP reply into a null body, a server error, a
 * false result, a blocked account, an unknown result code, a non-2xx status or success. Success
 * stores a signed-in flag and the FCM topic in shared preferences, tells MainActivity, then
 * navigates to the main fragment. onFailure handles transport failures, choosing among a network
 * dialog, an update-required dialog and a Crashlytics log. Both callbacks first clear
 * fragment.signingIn, and in onResponse every path except success turns loading off and calls
 * AppDialogs.updateActivity with false.
 */
package app.transfer;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.text.Html;

import androidx.navigation.fragment.NavHostFragment;

import app.device.NetworkErrorChecker;
import app.network.model.SignUpInResponse;
import app.ui.dialog.AlertDialogs;
import common.ui.dialogs.AppDialogs;
import net.quatefen.ivan.carwashclientlite.App;
import net.quatefen.ivan.carwashclientlite.MainActivity;
import net.quatefen.ivan.carwashclientlite.R;
import net.quatefen.ivan.carwashclientlite.api.ApiVersionException;
import net.quatefen.ivan.carwashclientlite.fragments.LoginFragment;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Listener for api call {@link LoginFragment#pendingRequest}
 */
public class LoginCallback implements Callback<SignUpInResponse> {

    /**
     * The fragment is the shared state for both callbacks: signingIn, pendingRequest, alertDialog
     * and dialog are read and replaced on it.
     */
    public final LoginFragment fragment;

    public LoginCallback(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<SignUpInResponse> call, Response<SignUpInResponse> response) {
        // Cleared before any branch, so every server reply, success included, leaves signingIn
        // false.
        fragment.signingIn = false;
        if (response.isSuccessful()) {
            // One title string is shared by the three body checks below; only the detail text
            // differs.
            String msg = fragment.getString(R.string.error_signing_up_in);
            SignUpInResponse serverResponse = response.body();

            // Checks run in this order: null body first, since the later ones call getters on it,
            // then an error object, then the success flag; only a body passing all three reaches
            // the result code.
            if (serverResponse == null) {
                fragment.setLoading(false);
                AppDialogs.showError(fragment.getContext(), msg, "Response body is null.");
                AppDialogs.updateActivity(fragment.requireActivity(), false);
            } else if (serverResponse.getError() != null) {
                fragment.setLoading(false);
                AppDialogs.showError(fragment.getContext(), msg, AppDialogs.getErrorMessage(fragment.getContext(), response.body().getError()));
                AppDialogs.updateActivity(fragment.requireActivity(), false);
            } else if (!serverResponse.getSuccess()) {
                fragment.setLoading(false);
                AppDialogs.showError(fragment.getContext(), msg, "Response result is false.");
                AppDialogs.updateActivity(fragment.requireActivity(), false);
            } else {
                Context context = fragment.getContext();
                int resultCode = serverResponse.getSignUpInResult();
                // 201 and 1001 mean a successful sign up/in
                if (resultCode != 201) {
                    // 801 is tested before the 1001 check, so a blocked account gets its own
                    // dialog and not the unknown-code message. When fragment.getContext() is null the
                    // dialog is skipped, but loading is still reset.
                    if (resultCode == 801) {
                        //account blocked
                        if (context != null) {
                            Context ctx = fragment.getContext();
                            AppDialogs.showDialog(ctx, R.style.CustomAlertDialog,
                                    ctx.getString(R.string.account_blocked_title),
                                    Html.fromHtml(ctx.getString(R.string.account_blocked_content)),
                                    (dialog, which) -> dialog.dismiss());
                        }
                        fragment.setLoading(false);
                        AppDialogs.updateActivity(fragment.requireActivity(), false);
                        return;
                    }
                    if (resultCode != 1001) {
                        if (context != null) {
                            AppDialogs.showError(fragment.getContext(),
                                    "'Sudsy' server returned unknown Sign Up/In result code. Result code :"
                                            + serverResponse.getSignUpInResult(), "");
                        }
                        fragment.setLoading(false);
                        AppDialogs.updateActivity(fragment.requireActivity(), false);
                        return;
                    }
                }
                // Both keys are written with apply(), which saves asynchronously, before
                // MainActivity is told and navigation starts.
                SharedPreferences.Editor editor = App.instance.sharedPreferences.edit();
                editor.putBoolean("signed_up_in_successful", true);
                editor.putString("fcm_user_topic", serverResponse.getFcmTopic());
                editor.apply();
                androidx.fragment.app.FragmentActivity activity = fragment.getActivity();
                // A null activity skips onSignedIn but navigation below still runs; a non-null
                // host is cast to MainActivity.
                if (activity != null) {
                    ((MainActivity) activity).onSignedIn();
                }
                // The login fragment's own arguments are forwarded unchanged to the main fragment.
                NavHostFragment.findNavController(fragment).navigate(R.id.action_loginFragment_to_mainFragment, fragment.getArguments(), null);
            }
        } else {
            //response not successful
            fragment.setLoading(false);
            // The raw OkHttp response supplies the HTTP status code and reason phrase.
            okhttp3.Response rawResponse = response.raw();
            // Only 401 gets a fixed message. Other status codes show rawResponse.message() as the
            // detail.
            if (rawResponse.code() == 401) {//Unauthorized
                // For 401 the application context is passed, so this dialog call does not use the
                // fragment's context.
                AppDialogs.showError(App.getAppContext(), fragment.getString(R.string.msg_need_to_sign_in), "");
            } else {
                String msg = rawResponse.message();
                AppDialogs.showError(fragment.getContext(), fragment.getString(R.string.http_error_while_sign_in), msg);
            }
            AppDialogs.updateActivity(fragment.requireActivity(), false);
        }
    }

    @Override
    public void onFailure(Call<SignUpInResponse> call, Throwable t) {
        fragment.signingIn = false;
        // Uses fragment.pendingRequest rather than the call argument, so the check relies on
        // pendingRequest still holding this call; a canceled call ends here with loading left
        // unchanged.
        if (fragment.pendingRequest.isCanceled()) {
            // this call has been canceled.
            return;
        }
        // getString and requireActivity below throw on a detached fragment, so nothing else runs.
        if (!fragment.isAdded()) {
            return;
        }
        fragment.setLoading(false);
        AppDialogs.updateActivity(fragment.requireActivity(), false);
        // The generic failure dialog is shown for every failure that gets here; the branches below
        // add to it.
        AppDialogs.showFailure(fragment.getContext(), fragment.getString(R.string.failed_sign_up_in), t);

        if (NetworkErrorChecker.isNetworkError(t)) {
            //Show a dialog with that info.
            Dialog alertDialog = fragment.alertDialog;
            // A showing network dialog is dismissed before the field is replaced, so repeated
            // failures do not stack dialogs.
            if (alertDialog != null && alertDialog.isShowing()) {
                fragment.alertDialog.dismiss();
            }
            fragment.alertDialog = AppDialogs.showErrorDialog(fragment.getContext(), R.style.CustomAlertDialog,
                    fragment.getString(R.string.show_network_error_dialog_header),
                    fragment.getString(R.string.show_network_error_dialog_text),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

        } else if (t instanceof ApiVersionException) {
            // The update-required dialog is built once and kept in fragment.dialog; later version
            // failures only show it again if it is hidden.
            if (fragment.dialog == null) {
                fragment.dialog = AlertDialogs.createUpdateRequiredDialog(fragment.getContext(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Every button dismisses; only the positive button opens the update page.
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            AppDialogs.openUpdatePage(fragment.getContext());
                        }
                    }
                });
            } else {
                if (!fragment.dialog.isShowing()) {
                    fragment.dialog.show();
                }
            }

        } else {
            //Any other error, logged in external logging service.
            FirebaseCrashlytics.getInstance().log("E/TAG: AAABBB" + t.getMessage());
        }
    }
}
