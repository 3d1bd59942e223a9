package g.c.g0;

import android.content.Intent;

import g.c.f0.d_2;
import g.c.j_2;

// Stand-in for the Facebook SDK's callback that LoginManager.registerCallback puts into the
// callback manager (not served here), under the name the code calls it: it hands the login
// activity's result to the login manager and the app's FacebookCallback.
public class t implements d_2.a_2 {

    private final v loginManager;
    private final j_2<x> callback;

    public t(v loginManager, j_2<x> callback) {
        this.loginManager = loginManager;
        this.callback = callback;
    }

    @Override
    public boolean a(int resultCode, Intent data) {
        return loginManager.onActivityResult(resultCode, data, callback);
    }
}
