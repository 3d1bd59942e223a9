package g.d.a.c.b.a.e;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

// Stand-in for Google Sign-In's GoogleSignInResult (play-services-auth, not served here), under
// the names the code calls: field g the account, f the status. A successful result with an
// account makes it the last signed-in account (GoogleSignIn.getLastSignedInAccount).
public class b {

    public final GoogleSignInAccount g;
    public final Status f;

    public b(GoogleSignInAccount account, Status status) {
        this.g = account;
        this.f = status;
        if (account != null && status.isSuccess()) {
            GoogleSignIn.setLastSignedInAccount(account);
        }
    }
}
