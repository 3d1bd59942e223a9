/*
 * Does the start-up work that Android would do before the app runs and Robolectric does not.
 * prepare is called once, before the activity is built, and each of its steps stands alone.
 */
package net.quatefen.ivan.carwashclientlite;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;

import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What a phone does for the app as it starts, and Robolectric leaves to the host. */
final class Phone {

    static void prepare() {
        // Retrofit asks the VM's name to know it runs on Android, and then answers on the main thread.
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            // Loading the class while the VM name reads Dalvik fixes its platform choice. The real
            // name is restored in finally even when loading fails.
            Class.forName("retrofit2.Platform");
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
        // The manifest's content providers are created as the app starts.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // The system's last connectivity broadcast is sticky.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // A phone has an ANDROID_ID.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f3c9a1e07d24b68");
    }
}
