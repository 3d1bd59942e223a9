package g.d.a.c.i.n;

import java.util.Collections;
import java.util.Set;

// Stand-in for ML Kit's logger registry (vision internals, not served here), under the names the code
// calls: a is the shared logger factory (made on first use by the caller), b the libraries whose
// events go to Clearcut.
public final class o6 {

    public static n6 a;
    public static final Set<String> b = Collections.singleton("vision-common");

    private o6() {
    }
}
