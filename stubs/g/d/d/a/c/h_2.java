package g.d.d.a.c;

import java.util.HashMap;
import java.util.Map;

// Stand-in for ML Kit's MlKitContext (not served here), under the names the code calls: c() is the
// shared context, a(type) the component registered for a type. The one component here is the barcode
// scanner factory, with ML Kit's executor selector.
public class h_2 {

    private static h_2 instance;

    private final Map<Class<?>, Object> components = new HashMap<>();

    private h_2() {
        components.put(g.d.d.b.a.d.d_2.class, new g.d.d.b.a.d.d_2(new d_2()));
    }

    public static synchronized h_2 c() {
        if (instance == null) {
            instance = new h_2();
        }
        return instance;
    }

    public <T> T a(Class<T> type) {
        return type.cast(components.get(type));
    }
}
