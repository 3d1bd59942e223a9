package io.fotoapparat.log;

import android.util.Log;

// Stand-in for Fotoapparat's Logger (io.fotoapparat.log.Logger, not served here), with the member name
// the code calls: b() records the camera method being called, as a debug log line.
public class Logger {

    public void b() {
        StackTraceElement caller = new Throwable().getStackTrace()[1];
        Log.d("Fotoapparat", caller.getClassName() + "." + caller.getMethodName());
    }
}
