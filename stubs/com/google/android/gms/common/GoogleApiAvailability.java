package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

// Stand-in for Play services' GoogleApiAvailability (play-services-base, not served here):
// getInstance(), isGooglePlayServicesAvailable(context, minVersion) (it answers "available": Play
// services are taken as present here), isUserResolvableError(code) and getErrorDialog(activity,
// code, requestCode, listener). The error codes and texts are the served
// GoogleApiAvailabilityLight's.
public class GoogleApiAvailability {

    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isGooglePlayServicesAvailable(Context context, int minApkVersion) {
        return ConnectionResult.SUCCESS;
    }

    public boolean isUserResolvableError(int errorCode) {
        return GoogleApiAvailabilityLight.getInstance().isUserResolvableError(errorCode);
    }

    public Dialog getErrorDialog(Activity activity, int errorCode, int requestCode, DialogInterface.OnCancelListener cancelListener) {
        if (!isUserResolvableError(errorCode)) {
            return null;
        }
        // The request code and a resolution action go unused: the dialog shows only the message,
        // whereas the library's offers a button starting the resolution for that code.
        return new AlertDialog.Builder(activity)
                .setMessage(GoogleApiAvailabilityLight.getInstance().getErrorString(errorCode))
                .setOnCancelListener(cancelListener)
                .create();
    }
}
