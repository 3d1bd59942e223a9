package g.c;

// Stand-in for the Facebook SDK's AccessToken (not served here), under the names the code calls:
// b() is getCurrentAccessToken(). The current token is set by a successful login and cleared by
// logging out; it lives in this process only.
public class a_2 {

    private static volatile a_2 current;

    private final String token;

    public a_2(String token) {
        this.token = token;
    }

    /** getCurrentAccessToken(). */
    public static a_2 b() {
        return current;
    }

    public static void setCurrentAccessToken(a_2 accessToken) {
        current = accessToken;
    }

    public String getToken() {
        return token;
    }
}
