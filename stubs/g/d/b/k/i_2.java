package g.d.b.k;

// Stand-in for Firebase Auth's GoogleAuthCredential (not served here), under the name the code
// calls it: made from the Google account's id token (the access token is not used).
public class i_2 extends c_2 {

    public i_2(String idToken, String accessToken) {
        super(idToken);
    }
}
