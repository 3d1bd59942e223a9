/*
 * Sets up app-wide services once per process. The constructor configures a Google sign-in options
 * builder, including a server client id, and keeps the built options. onCreate then publishes this
 * object in App.instance, creates the GoogleSignInClient from those options, initializes the
 * Facebook SDK with app-event logging, opens the private preferences file and, on API 26 and
 * above, registers a high-importance notification channel. Other classes reach the preferences and
 * sign-in client through App.instance, so they can do so only after onCreate has run; onTerminate
 * clears all three references.
 */
package net.quatefen.ivan.carwashclientlite;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;

import java.util.Objects;

public class App extends Application
{
    public static App instance;
    public SharedPreferences sharedPreferences;

    public GoogleSignInClient googleSignInClient;
    public GoogleSignInOptions signInOptions;

    /**
     * Runs before onCreate, when no usable Context exists yet, so only the options object is built
     * here; the client that needs a Context is created in onCreate.
     */
    public App()
    {
        GoogleSignInOptions.Builder builder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN);
        builder.a.add(GoogleSignInOptions.q);
        builder.requestId();
        builder.d = true;

        String serverClientId = "YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com";
        com.google.android.gms.common.internal.Preconditions.checkNotEmpty(serverClientId);
        String currentClientId = builder.e;
        // checkNotEmpty throws on an empty id, and this check throws IllegalArgumentException only
        // if the builder already holds a different id; a null or equal existing id passes and is
        // then set to the same value.
        com.google.android.gms.common.internal.Preconditions.checkArgument(currentClientId == null || currentClientId.equals(serverClientId),
                "two different server client ids provided");
        builder.e = serverClientId;

        builder.a.add(GoogleSignInOptions.p);

        signInOptions = builder.build();
    }

    public static Context getAppContext()
    {
        // Throws NullPointerException if called before onCreate has set instance or after
        // onTerminate has cleared it.
        return App.instance.getApplicationContext();
    }

    @Override
    public void onCreate()
    {
        super.onCreate();

        App.instance = this;

        GoogleSignInOptions gso = signInOptions;
        Objects.requireNonNull(gso, "null reference");
        googleSignInClient = new GoogleSignInClient(this, gso);

        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this, null);

        // The same file holds the sign-up flag and the FCM registration keys that MainActivity
        // reads and writes.
        sharedPreferences = getSharedPreferences("car_wash_client_prefs", MODE_PRIVATE);
        // Notification channels exist only from API 26, so on older versions this block is
        // skipped.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            String default_notification_channel_id = getString(R.string.fcm_channel_id);
            NotificationChannel notificationChannel = new NotificationChannel(default_notification_channel_id, "'Example Wash' channel", NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.enableLights(true);
            notificationChannel.setDescription("Messages from 'Example Wash'");
            notificationChannel.setLightColor(getColor(R.color.colorPrimary));
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    @Override
    public void onTerminate()
    {
        sharedPreferences = null;
        googleSignInClient = null;
        instance = null;

        super.onTerminate();
    }
}
