package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

// Stand-in for Google Sign-In's GoogleSignInOptions (play-services-auth, not served here):
// DEFAULT_SIGN_IN, the Builder with requestId() and build(). The code also reaches into the
// library's internals under their obfuscated names: q and p the email and profile scopes, the
// Builder's field a the scopes, d "ID token requested", e the server client id. Scope is the served
// play-services-basement class.
public class GoogleSignInOptions {

    public static final Scope q = new Scope("email");
    public static final Scope p = new Scope("profile");
    private static final Scope OPEN_ID = new Scope("openid");

    /** The user's id and basic profile. */
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new Builder().requestId().build();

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

    public static final class Builder {

        public final Set<Scope> a = new HashSet<>();
        public boolean d;
        public String e;

        Builder() {
        }

        public Builder(GoogleSignInOptions options) {
            a.addAll(options.scopes);
            d = options.idTokenRequested;
            e = options.serverClientId;
        }

        public Builder requestId() {
            a.add(OPEN_ID);
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(a, d, e);
        }
    }
}
