package app.transfer;

import app.network.ApiClient;
import app.network.api.SignUpInApi;
import common.ui.dialogs.AppDialogs;
import net.quatefen.ivan.carwashclientlite.R;
import net.quatefen.ivan.carwashclientlite.fragments.LoginFragment;

/**
 * Listener for Google Sign In process
 */
public class GoogleSignInListener implements g.d.a.c.n.d_2<g.d.b.k.g_2> {

    public final LoginFragment fragment;

    public GoogleSignInListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(g.d.a.c.n.h_2<g.d.b.k.g_2> task) {
        // Nothing runs when fragment.G() is false, including the flag reset in the failure branch.
        if (!fragment.G()) {
            return;
        }
        if (task.p()) { //successful
            // A null result gives a null token, which is still passed to createService. The call
            // is kept in pendingRequest, which LoginCallback checks when a failure arrives.
            String token = task.l() != null ? task.l().a : null;
            //fireebase token is good
            (fragment.pendingRequest = ApiClient.createService(SignUpInApi.class, token).signUpIn())
                    .Y(new LoginCallback(fragment));
        } else {
            //user is not logged in
            fragment.signingIn = false;
            // Both flags are reset before the dialogs are shown.
            fragment.setLoading(false);
            AppDialogs.updateActivity(fragment.m(), false);
            AppDialogs.showMessage(fragment.q(), fragment.E(R.string.not_signed_in_google), "");
        }
    }
}
