package g.d.a.c.f;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailabilityLight;

// Stand-in for Play services' GoogleApiAvailability (play-services-base, not served here), under
// the names the code calls: d is getInstance(), c(context, minVersion) is
// isGooglePlayServicesAvailable (it answers "available": Play services are taken as present
// here), f(code) is isUserResolvableError, d(activity, code, requestCode, listener) is
// getErrorDialog. The error codes and texts are the served GoogleApiAvailabilityLight's.
public class e_2 {

    public static final e_2 d = new e_2();

    /** isGooglePlayServicesAvailable(context, minApkVersion). */
    public int c(Context context, int minApkVersion) {
        return ConnectionResult.SUCCESS;
    }

    /** isUserResolvableError(errorCode). */
    public boolean f(int errorCode) {
        return GoogleApiAvailabilityLight.getInstance().isUserResolvableError(errorCode);
    }

    /** getErrorDialog(activity, errorCode, requestCode, cancelListener). */
    public Dialog d(Activity activity, int errorCode, int requestCode, DialogInterface.OnCancelListener cancelListener) {
        if (!f(errorCode)) {
            return null;
        }
        return new AlertDialog.Builder(activity)
                .setMessage(GoogleApiAvailabilityLight.getInstance().getErrorString(errorCode))
                .setOnCancelListener(cancelListener)
                .create();
    }
}
