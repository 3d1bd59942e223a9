package g.d.b.w;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

// Stand-in for Firebase Cloud Messaging's RemoteMessage (not served here), under the names the
// code calls: r0() is getData(), s0() is getNotification(), and b is RemoteMessage.Notification
// (field a the title, b the body). Made from the message's extras as FCM delivers them: the
// notification part under "gcm.notification.title" / "gcm.notification.body", every other string
// extra is a data entry.
public class w {

    private final Map<String, String> data = new HashMap<>();
    private final b notification;

    public w(Bundle extras) {
        for (String key : extras.keySet()) {
            Object value = extras.get(key);
            if (value instanceof String && !key.startsWith("gcm.") && !key.startsWith("google.")) {
                data.put(key, (String) value);
            }
        }
        String title = extras.getString("gcm.notification.title");
        String body = extras.getString("gcm.notification.body");
        notification = title != null || body != null ? new b(title, body) : null;
    }

    /** getData(). */
    public Map<String, String> r0() {
        return data;
    }

    /** getNotification(). */
    public b s0() {
        return notification;
    }

    /** RemoteMessage.Notification. */
    public static class b {

        public final String a;
        public final String b;

        b(String title, String body) {
            this.a = title;
            this.b = body;
        }
    }
}
