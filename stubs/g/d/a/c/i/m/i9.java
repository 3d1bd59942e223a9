package g.d.a.c.i.m;

import android.util.Log;

// Stand-in for ML Kit's feature logger (vision internals, not served here), under the name the code
// calls: logs a library's feature events as plain log lines.
public class i9 {

    private final String libraryName;

    public i9(String libraryName) {
        this.libraryName = libraryName;
    }

    public void a(String event) {
        Log.i("MLKit", libraryName + ": " + event);
    }
}
