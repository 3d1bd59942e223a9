package app.transfer;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.GetTokenResult;

import app.network.ApiClient;
import app.network.api.SignUpInApi;
import common.ui.dialogs.AppDialogs;
import net.quatefen.ivan.carwashclientlite.R;
import net.quatefen.ivan.carwashclientlite.fragments.LoginFragment;

/**
 * Listener for Google Sign In process
 */
public class GoogleSignInListener implements OnCompleteListener<GetTokenResult> {

    public final LoginFragment fragment;

    public GoogleSignInListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete(Task<GetTokenResult> task) {
        // Nothing runs when fragment.isAdded() is false, including the flag reset in the failure branch.
        if (!fragment.isAdded()) {
            return;
        }
        if (task.isSuccessful()) { //successful
            // A null result gives a null token, which is still passed to createService. The call
            // is kept in pendingRequest, which LoginCallback checks when a failure arrives.
            String token = task.getResult() != null ? task.getResult().getToken() : null;
            //fireebase token is good
            (fragment.pendingRequest = ApiClient.createService(SignUpInApi.class, token).signUpIn())
                    .enqueue(new LoginCallback(fragment));
        } else {
            //user is not logged in
            fragment.signingIn = false;
            // Both flags are reset before the dialogs are shown.
            fragment.setLoading(false);
            AppDialogs.updateActivity(fragment.getActivity(), false);
            AppDialogs.showError(fragment.getContext(), fragment.getString(R.string.not_signed_in_google), "");
        }
    }
}
