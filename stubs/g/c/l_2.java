package g.c;

import android.content.Context;

// Stand-in for the Facebook SDK's FacebookSdk (not served here), under the names the code calls:
// k(context) is sdkInitialize(context); the stand-in SDK has nothing to set up.
public final class l_2 {

    private l_2() {
    }

    /** sdkInitialize(context). */
    public static void k(Context context) {
    }
}
