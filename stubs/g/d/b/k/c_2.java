package g.d.b.k;

// Stand-in for Firebase Auth's AuthCredential (not served here), under the name the code calls
// it: the token that names the user.
public class c_2 {

    public final String token;

    public c_2(String token) {
        this.token = token;
    }
}
