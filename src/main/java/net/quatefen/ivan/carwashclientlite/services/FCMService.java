package net.quatefen.ivan.carwashclientlite.services;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;

import com.google.firebase.messaging.FirebaseMessagingService;

import f.i.b.k_2;
import f.i.b.o;

import g.d.b.w.w;

import java.util.Map;

import net.quatefen.ivan.carwashclientlite.MainActivity;
import net.quatefen.ivan.carwashclientlite.R;

public class FCMService extends FirebaseMessagingService {

    @Override
    public void e(w remoteMessage) {

        if (remoteMessage.r0().size() > 0) {

            new StringBuilder().append("Message data payload: ").append(remoteMessage.r0()).toString();
        }

        if (remoteMessage.s0() != null){
            String notificationBody = remoteMessage.s0().b;
        }

        //send notification from payload
        String title = null;
        String body = null;
        w.b remoteNotification = remoteMessage.s0();
        Map<String, String> payload = remoteMessage.r0();

        o notificationManagerCompat = new o(this);
        PendingIntent pendingIntent;
        Intent intent;
        // A non-empty open_url opens that URI instead of the app. The voucherId extra is added
        // only when opening MainActivity and only when it is non-empty.
        String openUrl = payload.get("open_url");
        if (openUrl != null && !openUrl.isEmpty()) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(payload.get("open_url")));
        } else {
            intent = new Intent(this, MainActivity.class);

            String voucherId = payload.get("voucherId");
            if (voucherId != null && !voucherId.isEmpty()) intent.putExtra("voucherId", voucherId);
        }

        // A time-based request code keeps earlier pending intents from being overwritten by
        // FLAG_UPDATE_CURRENT. The int cast truncates, so values wrap and may be negative.
        pendingIntent = PendingIntent
                .getActivity(getApplicationContext(), (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // The notification part wins over the data keys title and body. Missing values become
        // placeholder text below.
        if (remoteNotification != null) {
            title = remoteNotification.a;
            body = remoteNotification.b;
        } else {
            title = payload.get("title");
            body = payload.get("body");
        }
        Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        k_2 notificationBuilder = new k_2(this, getString(R.string.fcm_channel_id));
        notificationBuilder.e(title != null ? title : "No title");
        notificationBuilder.d(body != null ? body : "No body");
        notificationBuilder.r.icon = R.drawable.logo_notifications_192;
        notificationBuilder.i = 1;

        notificationBuilder.r.sound = notificationSound;
        notificationBuilder.r.audioStreamType = AudioManager.STREAM_NOTIFICATION;

        notificationBuilder.r.audioAttributes = new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .setLegacyStreamType(AudioManager.STREAM_NOTIFICATION)
                .build();

        notificationBuilder.g(getResources().getColor(R.color.colorPrimary), 1000, 5000);

        notificationBuilder.n = getResources().getColor(R.color.colorPrimary);
        notificationBuilder.c(true);
        notificationBuilder.f = pendingIntent;
        // A time-based id makes each message a separate notification. Two messages in the same
        // millisecond share an id and the second replaces the first.
        int id = (int) System.currentTimeMillis();
        Notification notification = notificationBuilder.a();

        boolean useSideChannel = false;
        // see whether this notification object is using a side channel
        Bundle extras = notification.extras;
        if (extras != null && extras.getBoolean("android.support.useSideChannel")) {
            useSideChannel = true;
        }

        if (useSideChannel) {
            // notify the side channel
            o.a_2 task =
                    new o.a_2(notificationManagerCompat.a.getPackageName(), id, null, notification);
            // The lock makes the lazy creation of the shared static happen once across threads.
            synchronized (o.f_4) {
                if (o.g_3 == null) {
                    o.g_3 = new o.c_2(notificationManagerCompat.a.getApplicationContext());
                }
                o.g_3.c.obtainMessage(0, task).sendToTarget();
            }
            // remove it from the system Notification Manager
            notificationManagerCompat.b.cancel(null, id);
        } else {
            // post it to the system Notification Manager
            notificationManagerCompat.b.notify(null, id, notification);
        }

    }

    @Override
    public void g(final String s) {

    }

}
