package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.atomic.AtomicLong;

// Stand-in for Firebase Auth's FirebaseUser (not served here): getUid() and
// getIdToken(forceRefresh). An ID token is "idt.<uid>.<serial>", the serial counting the tokens
// issued in this process; without forceRefresh the token issued last for this user is given again.
public class FirebaseUser {

    private static final AtomicLong serial = new AtomicLong();

    private final String uid;
    private String idToken;

    FirebaseUser(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    /** The task is complete when returned, so it may be awaited on any thread. */
    public synchronized Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        // A cached token never expires here; the library renews one close to expiry even without
        // forceRefresh.
        if (forceRefresh || idToken == null) {
            idToken = "idt." + uid + "." + serial.incrementAndGet();
        }
        return Tasks.forResult(new GetTokenResult(idToken));
    }
}
