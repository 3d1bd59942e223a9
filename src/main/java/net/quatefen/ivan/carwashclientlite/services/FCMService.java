/*
 * Turns each received push message into a high-priority system notification. Title and body come
 * from the message's notification part when it is present, and otherwise from the data keys title
 * and body. Tapping the notification opens either the URL in open_url or the main screen carrying
 * any voucherId. Each notification takes its id and request code from the current time, so new
 * messages appear alongside earlier ones rather than replacing them.
 */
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

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import net.quatefen.ivan.carwashclientlite.MainActivity;
import net.quatefen.ivan.carwashclientlite.R;

public class FCMService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        if (remoteMessage.getData().size() > 0) {

            new StringBuilder().append("Message data payload: ").append(remoteMessage.getData()).toString();
        }

        if (remoteMessage.getNotification() != null){
            String notificationBody = remoteMessage.getNotification().getBody();
        }

        //send notification from payload
        String title = null;
        String body = null;
        RemoteMessage.Notification remoteNotification = remoteMessage.getNotification();
        Map<String, String> payload = remoteMessage.getData();

        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(this);
        PendingIntent pendingIntent;
        Intent intent;
        String openUrl = payload.get("open_url");
        // An empty open_url counts as absent, so the message falls back to opening MainActivity.
        if (openUrl != null && !openUrl.isEmpty()) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(payload.get("open_url")));
        } else {
            intent = new Intent(this, MainActivity.class);

            String voucherId = payload.get("voucherId");
            // The extra is added only when voucherId is non-empty, so the receiving screen
            // otherwise sees no such key.
            if (voucherId != null && !voucherId.isEmpty()) intent.putExtra("voucherId", voucherId);
        }

        // A distinct request code per message keeps each PendingIntent separate; with one shared
        // code, FLAG_UPDATE_CURRENT would rewrite the extras of notifications already shown.
        pendingIntent = PendingIntent
                .getActivity(getApplicationContext(), (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // Title and body are taken as a pair from one source; the data keys are ignored whenever a
        // notification part exists, even if its fields are null.
        if (remoteNotification != null) {
            title = remoteNotification.getTitle();
            body = remoteNotification.getBody();
        } else {
            title = payload.get("title");
            body = payload.get("body");
        }
        Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, getString(R.string.fcm_channel_id));
        notificationBuilder.setContentTitle(title != null ? title : "No title");
        notificationBuilder.setContentText(body != null ? body : "No body");
        notificationBuilder.setSmallIcon(R.drawable.logo_notifications_192);
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);

        notificationBuilder.setSound(notificationSound, AudioManager.STREAM_NOTIFICATION);

        // The lights blink in the primary color, 1000 ms on and 5000 ms off.
        notificationBuilder.setLights(getResources().getColor(R.color.colorPrimary), 1000, 5000);

        notificationBuilder.setColor(getResources().getColor(R.color.colorPrimary));
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setContentIntent(pendingIntent);
        // Casting the millisecond clock to int keeps only its low 32 bits, so two messages in the
        // same millisecond would share an id and the second would replace the first.
        int id = (int) System.currentTimeMillis();
        Notification notification = notificationBuilder.build();

        // post it to the system Notification Manager
        notificationManagerCompat.notify(id, notification);

    }

    @Override
    public void onNewToken(final String s) {

    }

}
