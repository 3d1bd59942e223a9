package com.google.mlkit.common.sdkinternal;

import java.util.HashMap;
import java.util.Map;

// Stand-in for ML Kit's MlKitContext (not served here): getInstance() is the shared context, get(type)
// the component registered for a type. The one component here is the barcode scanner factory, with
// ML Kit's executor selector.
public class MlKitContext {

    private static MlKitContext instance;

    private final Map<Class<?>, Object> components = new HashMap<>();

    private MlKitContext() {
        components.put(g.d.d.b.a.d.d_2.class, new g.d.d.b.a.d.d_2(new ExecutorSelector()));
    }

    public static synchronized MlKitContext getInstance() {
        if (instance == null) {
            instance = new MlKitContext();
        }
        return instance;
    }

    public <T> T get(Class<T> type) {
        return type.cast(components.get(type));
    }
}
