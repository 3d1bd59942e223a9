/*
 * Tests FCMService and the app's messaging set-up. It checks how a message's extras become the
 * notification's title, text and channel, and where a tap on the notification leads. It also
 * checks that the token is posted to the backend once at app start and that the topics are
 * subscribed. push delivers a message to the service and returns the one notification posted; the
 * tests then read its extras and the intent saved in its content intent.
 */
package net.quatefen.ivan.carwashclientlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.google.firebase.messaging.FirebaseMessaging;

import java.util.List;

import net.quatefen.ivan.carwashclientlite.services.FCMService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

public class PushTest extends AppTestBase {

    /** The message reaches the service as FCM delivers it; returns the notification it posted. */
    private static Notification push(String... extras) {
        Intent message = new Intent();
        // The arguments alternate key and value; an odd count would run past the end of the array.
        for (int i = 0; i < extras.length; i += 2) {
            message.putExtra(extras[i], extras[i + 1]);
        }
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancelling everything first makes a count of one mean this message posted exactly one
        // notification.
        manager.cancelAll();
        // startCommand hands the intent to the service with flags 0 and start id 1.
        Robolectric.buildService(FCMService.class, message).create().startCommand(0, 1);
        List<Notification> all = shadowOf(manager).getAllNotifications();
        assertEquals(1, all.size());
        return all.get(0);
    }

    private static String text(Notification notification, String key) {
        return String.valueOf(notification.extras.getCharSequence(key));
    }

    private long count(String part) {
        return backend.requests().stream().filter(request -> request.contains(part)).count();
    }

    @Test
    public void tapOnTheNotificationOpensTheVoucher() throws Exception {
        signedIn("u1001");
        // The gcm.notification title and body win over the data "title", as the asserts on "Gift"
        // show.
        Notification notification = push("gcm.notification.title", "Gift", "gcm.notification.body", "A voucher for you",
                "title", "data title", "voucherId", "V9001");

        assertEquals("Gift", text(notification, Notification.EXTRA_TITLE));
        assertEquals("A voucher for you", text(notification, Notification.EXTRA_TEXT));
        assertEquals(activity.getString(R.string.fcm_channel_id), notification.getChannelId());

        // Sending the content intent starts MainActivity. That intent is then handed to the
        // running activity as a new intent, as a tap would do.
        notification.contentIntent.send();
        Intent tap = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        controller.newIntent(tap);

        await("the new voucher dialog", () -> screen().contains(
                activity.getString(R.string.show_scanned_voucher_info_heading_new_voucher)));
        // Opening the voucher fetches it exactly once.
        assertEquals(1, count("/voucher/id/V9001 200"));
    }

    @Test
    public void dataMessagesGiveDefaultsAndOpenTheirUrl() {
        // With an empty voucherId the defaults fill the title and text, and the tap intent carries
        // no voucherId at all.
        Notification empty = push("voucherId", "");
        assertEquals("No title", text(empty, Notification.EXTRA_TITLE));
        assertEquals("No body", text(empty, Notification.EXTRA_TEXT));
        Intent tap = shadowOf(empty.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(null, tap.getStringExtra("voucherId"));

        // With open_url the tap becomes a plain VIEW of that URL with no component, so it goes to
        // whatever handles the link.
        Notification data = push("title", "News", "body", "Open it", "voucherId", "V9001",
                "open_url", "https://vendor.example/news");
        assertEquals("News", text(data, Notification.EXTRA_TITLE));
        assertEquals("Open it", text(data, Notification.EXTRA_TEXT));
        tap = shadowOf(data.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, tap.getAction());
        assertEquals(Uri.parse("https://vendor.example/news"), tap.getData());
        assertEquals(null, tap.getComponent());
    }

    @Test
    public void appStartPostsTheTokenOnceAndSubscribesTheTopics() {
        signedIn("u1001");
        String token = FirebaseMessaging.getInstance().getToken().getResult();

        await("the token on the backend", () -> token.equals(backend.fcmToken("u1001")));
        SharedPreferences preferences = App.instance.sharedPreferences;
        await("the saved token", () -> token.equals(preferences.getString("fcm_token", null))
                && "u1001".equals(preferences.getString("user_id", null)));
        // Subscriptions are checked through FirebaseMessaging log lines ending in the topic names;
        // the user's topic is "enduser-" plus the user id.
        assertTrue(ShadowLog.getLogsForTag("FirebaseMessaging").stream().anyMatch(log -> log.msg.endsWith(" fcm_common_topic_01")));
        assertTrue(ShadowLog.getLogsForTag("FirebaseMessaging").stream().anyMatch(log -> log.msg.endsWith(" enduser-u1001")));

        // Unchanged values are not posted again.
        long posted = count("/fcmtoken 200");
        restart();
        await("the owners list", () -> screen().contains("Wash Nord"));
        settle(500);
        assertEquals(posted, count("/fcmtoken 200"));
    }
}
