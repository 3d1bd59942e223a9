package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

// Stand-in for Google Sign-In's GoogleSignInOptions (play-services-auth, not served here), under
// the names the code calls: u is DEFAULT_SIGN_IN, q and p the email and profile scopes, a_2 the
// Builder (field a the scopes, d "ID token requested", e the server client id, b() requestId(),
// a() build()). Scope is the served play-services-basement class.
public class GoogleSignInOptions {

    public static final Scope q = new Scope("email");
    public static final Scope p = new Scope("profile");
    private static final Scope OPEN_ID = new Scope("openid");

    /** DEFAULT_SIGN_IN: the user's id and basic profile. */
    public static final GoogleSignInOptions u = new a_2().b().a();

    private final Set<Scope> scopes;
    private final boolean idTokenRequested;
    private final String serverClientId;

    GoogleSignInOptions(Set<Scope> scopes, boolean idTokenRequested, String serverClientId) {
        this.scopes = Collections.unmodifiableSet(new HashSet<>(scopes));
        this.idTokenRequested = idTokenRequested;
        this.serverClientId = serverClientId;
    }

    public String getServerClientId() {
        return serverClientId;
    }

    /** GoogleSignInOptions.Builder. */
    public static final class a_2 {

        public final Set<Scope> a = new HashSet<>();
        public boolean d;
        public String e;

        a_2() {
        }

        public a_2(GoogleSignInOptions options) {
            a.addAll(options.scopes);
            d = options.idTokenRequested;
            e = options.serverClientId;
        }

        /** requestId(). */
        public a_2 b() {
            a.add(OPEN_ID);
            return this;
        }

        /** build(). */
        public GoogleSignInOptions a() {
            return new GoogleSignInOptions(a, d, e);
        }
    }
}
