package g.d.d.a.c;

import android.os.Handler;
import android.os.Looper;

// Stand-in for ML Kit's MLTaskExecutor (not served here), under the names the code calls: a() is the
// shared instance, its handler a takes tasks posted for later delivery (on the main thread here), b
// is the lock the instance is made under.
public class g_2 {

    public static final Object b = new Object();
    private static g_2 instance;

    public final Handler a = new Handler(Looper.getMainLooper());

    public static g_2 a() {
        synchronized (b) {
            if (instance == null) {
                instance = new g_2();
            }
            return instance;
        }
    }
}
