package g.c.g0;

import g.c.a_2;

// Stand-in for the Facebook SDK's LoginResult (not served here), under the name the code calls it.
public class x {

    private final a_2 accessToken;

    public x(a_2 accessToken) {
        this.accessToken = accessToken;
    }

    public a_2 getAccessToken() {
        return accessToken;
    }
}
