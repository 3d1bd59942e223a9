package g.d.a.c.b.a.e;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

// Stand-in for Google Sign-In's GoogleSignInClient (play-services-auth, not served here), under
// the names the code calls: field a the context, field c the options, e() the implementation mode
// (2: the sign-in activity is there), d() is signOut(). The intent itself comes from
// g.d.a.c.b.a.e.c.h_2.
public class a_2 {

    public final Context a;
    public final Object c;

    public a_2(Context context, GoogleSignInOptions options) {
        this.a = context;
        this.c = options;
    }

    public int e() {
        return 2;
    }

    public Task<Void> signOut() {
        GoogleSignIn.setLastSignedInAccount(null);
        return Tasks.forResult(null);
    }

    /** signOut(). */
    public Task<Void> d() {
        return signOut();
    }
}
