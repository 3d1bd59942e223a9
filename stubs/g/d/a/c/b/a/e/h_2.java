package g.d.a.c.b.a.e;

// Stand-in for Google Sign-In (play-services-auth, not served here): the switch map the sign-in
// intent code indexes with the client's mode (GoogleSignInClient.e()), mode n being case a[n - 1].
public final class h_2 {

    public static final int[] a = {1, 2, 3};
}
