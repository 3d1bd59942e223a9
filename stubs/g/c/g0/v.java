package g.c.g0;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.facebook.FacebookException;

import java.util.ArrayList;
import java.util.Collection;

import g.c.a_2;
import g.c.f0.d_2;
import g.c.j_2;

// Stand-in for the Facebook SDK's LoginManager (not served here), under the names the code calls:
// b() is getInstance(), d() is logOut(). logIn starts the login activity (action below) for the
// result code d_2.c_2.Login; the host answers it as the Facebook login screen would, by delivering
// that activity result: RESULT_OK with the string extra "access_token" logs in, RESULT_CANCELED
// cancels, and RESULT_OK without a token fails with the extra "error_message" (if any).
public class v {

    public static final String ACTION_LOGIN = "com.facebook.LOGIN";
    public static final String EXTRA_ACCESS_TOKEN = "access_token";
    public static final String EXTRA_ERROR_MESSAGE = "error_message";

    private static final v INSTANCE = new v();

    /** getInstance(). */
    public static v b() {
        return INSTANCE;
    }

    public void logIn(Fragment fragment, Collection<String> permissions) {
        Intent intent = new Intent(ACTION_LOGIN).putStringArrayListExtra("permissions", new ArrayList<>(permissions));
        fragment.startActivityForResult(intent, d_2.c_2.Login.d());
    }

    /** logOut(). */
    public void d() {
        a_2.setCurrentAccessToken(null);
    }

    public boolean onActivityResult(int resultCode, Intent data, j_2<x> callback) {
        String token = data == null ? null : data.getStringExtra(EXTRA_ACCESS_TOKEN);
        if (resultCode == Activity.RESULT_CANCELED) {
            callback.onCancel();
        } else if (resultCode == Activity.RESULT_OK && token != null) {
            a_2 accessToken = new a_2(token);
            a_2.setCurrentAccessToken(accessToken);
            callback.onSuccess(new x(accessToken));
        } else {
            String message = data == null ? null : data.getStringExtra(EXTRA_ERROR_MESSAGE);
            callback.onError(new FacebookException(message != null ? message : "Login failed"));
        }
        return true;
    }
}
