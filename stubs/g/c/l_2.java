package g.c;

import android.content.Context;

// Stand-in for the Facebook SDK's FacebookSdk (not served here), under the names the code calls:
// k(context) is sdkInitialize(context), which keeps the application context.
public final class l_2 {

    private static volatile Context applicationContext;

    private l_2() {
    }

    /** sdkInitialize(context). */
    public static void k(Context context) {
        applicationContext = context.getApplicationContext();
    }
}
