package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import g.d.b.w.w;

// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService (not served here), under the
// names the code overrides: e(message) is onMessageReceived, g(token) is onNewToken. A message
// reaches the service as the intent it is started with: its extras are the message (see w).
public class FirebaseMessagingService extends Service {

    /** onMessageReceived(RemoteMessage). */
    public void e(w remoteMessage) {
    }

    /** onNewToken(String). */
    public void g(String token) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getExtras() != null) {
            e(new w(intent.getExtras()));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
