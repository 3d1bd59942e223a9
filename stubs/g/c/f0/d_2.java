package g.c.f0;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

import g.c.g_2;

// Stand-in for the Facebook SDK's CallbackManagerImpl (not served here), under the names the code
// calls: field a the callbacks registered on this manager by request code, b and c the SDK-wide
// callbacks and their lock, a_2 the Callback (a(resultCode, data) is onActivityResult), c_2 the
// RequestCodeOffset (d() is toRequestCode()).
public class d_2 implements g_2 {

    public static final Map<Integer, a_2> b = new HashMap<>();
    public static final Object c = new Object();

    public final Map<Integer, a_2> a = new HashMap<>();

    /** CallbackManagerImpl.Callback. */
    public interface a_2 {

        /** onActivityResult(resultCode, data). */
        boolean a(int resultCode, Intent data);
    }

    /** CallbackManagerImpl.RequestCodeOffset. */
    public enum c_2 {
        Login(0);

        private final int offset;

        c_2(int offset) {
            this.offset = offset;
        }

        /** toRequestCode(): the SDK's request codes start at 0xface. */
        public int d() {
            return 0xface + offset;
        }
    }
}
