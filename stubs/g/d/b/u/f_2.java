package g.d.b.u;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

// Stand-in for Firebase Installations (not served here), under the names the code calls: f() is
// FirebaseInstallations.getInstance(), h() is getId(). The installation id is made once per process.
public class f_2 {

    private static final f_2 INSTANCE = new f_2();

    private final String id = UUID.randomUUID().toString().replace("-", "").substring(0, 22);

    public static f_2 f() {
        return INSTANCE;
    }

    /** getId(). */
    public Task<String> h() {
        return Tasks.forResult(id);
    }
}
