/*
 * Starts the Google sign-in screen for LoginFragment once a task completes, without reading the
 * task's result. The intent is built from signInClient's options, its action depends on which of
 * three cases is looked up, and the result returns to the fragment under request code 110.
 */
package app.transfer;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import net.quatefen.ivan.carwashclientlite.fragments.LoginFragment;

/**
 * When the task completes, this builds a sign-in intent from signInClient and starts it for a
 * result.
 */
public final class SignInIntentListener implements OnCompleteListener {

    public final LoginFragment loginFragment;

    public final GoogleSignInClient signInClient;

    public SignInIntentListener(LoginFragment loginFragment, GoogleSignInClient signInClient) {
        this.loginFragment = loginFragment;
        this.signInClient = signInClient;
    }

    @Override
    public final void onComplete(Task task) {
        GoogleSignInClient client = signInClient;
        Context context = client.getApplicationContext();
        Intent intent;
        // Build the sign-in intent that matches the client's mode
        switch (g.d.a.c.b.a.e.h_2.a[client.e() - 1]) {
            case 1:
                {
                    GoogleSignInOptions options = (GoogleSignInOptions) client.c;
                    g.d.a.c.b.a.e.c.h_2.a.a("getFallbackSignInIntent()");
                    intent = g.d.a.c.b.a.e.c.h_2.a(context, options);
                    intent.setAction("com.google.android.gms.auth.APPAUTH_SIGN_IN");
                    break;
                }
            case 2:
                intent = g.d.a.c.b.a.e.c.h_2.a(context, (GoogleSignInOptions) client.c);
                break;
            default:
                {
                    GoogleSignInOptions options = (GoogleSignInOptions) client.c;
                    g.d.a.c.b.a.e.c.h_2.a.a("getNoImplementationSignInIntent()");
                    intent = g.d.a.c.b.a.e.c.h_2.a(context, options);
                    intent.setAction("com.google.android.gms.auth.NO_IMPL");
                    break;
                }
        }
        // The fragment's onActivityResult receives this sign-in result with request code 110.
        loginFragment.startActivityForResult(intent, 110);
    }
}
