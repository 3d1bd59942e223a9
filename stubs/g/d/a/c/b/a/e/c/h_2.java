package g.d.a.c.b.a.e.c;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

// Stand-in for Google Sign-In's sign-in intent builder and its logger (play-services-auth, not
// served here). The intent asks for an account; the host answers it as the phone's account picker
// would, by delivering the activity result with the extra "googleSignInAccount" (a
// GoogleSignInAccount) or "googleSignInStatus" (a Status).
public final class h_2 {

    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

    public static final Logger a = new Logger();

    public static Intent a(Context context, GoogleSignInOptions options) {
        return new Intent(ACTION_SIGN_IN).putExtra("serverClientId", options.getServerClientId());
    }

    public static final class Logger {
        public void a(String message) {
            System.out.println("GoogleSignIn: " + message);
        }
    }
}
