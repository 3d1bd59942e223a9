package g.c.c0;

import android.app.Application;
import android.util.Log;

// Stand-in for the Facebook SDK's AppEventsLogger (not served here), under the names the code
// calls: a(application, applicationId) is activateApp; the activation event is logged, not sent.
public final class m_2 {

    private m_2() {
    }

    /** activateApp(application, applicationId). */
    public static void a(Application application, String applicationId) {
        Log.i("AppEventsLogger", "activateApp " + application.getPackageName());
    }
}
