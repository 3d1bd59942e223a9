/*
 * Tests the app from launch through the main activity's menu. It covers the start checks (Play
 * Services and the notification channel) and which start screen the saved sign-in state leads to.
 * It also covers up-navigation, the links behind the company name and logo, the about, rating and
 * settings dialogs, and signing out. Results are read from the navigation destination, the visible
 * texts, started intents and the shared preferences.
 */
package net.quatefen.ivan.carwashclientlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.appcompat.widget.SwitchCompat;

import com.codemybrainsout.ratingdialog.RatingDialog;
import com.google.firebase.auth.FirebaseAuth;

import app.device.DeviceIdProvider;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class LaunchTest extends AppTestBase {

    @Test
    public void launchPassesPlayServicesMakesTheChannelAndShowsLoginWhenSignedOut() {
        launch();

        assertTrue(activity.playServicesAvailable);
        NotificationManager manager = activity.getSystemService(NotificationManager.class);
        // The channel must exist as soon as launch is done, before any notification is posted into
        // it.
        assertNotNull(manager.getNotificationChannel("car_wash_default_channel"));
        assertEquals(R.id.loginFragment, destination());
        assertTrue(screen().contains("Sign in with Google"));
        assertTrue(screen().contains("Sign in with Facebook"));
    }

    @Test
    public void relaunchShowsMainOnlyWhenTheSavedSignInStateAgrees() {
        signedIn("u1001");

        restart();
        // The saved flag and the signed-in user agree here, so the restart lands on the main
        // screen.
        assertEquals(R.id.mainFragment, destination());

        // The saved flag no longer agrees with the signed-in user: signed out, back to login.
        App.instance.sharedPreferences.edit().putBoolean("signed_up_in_successful", false).commit();
        restart();
        assertEquals(R.id.loginFragment, destination());
        // The mismatch does more than show login: the current user is signed out as well.
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    @Test
    public void upArrowGoesBackAndLeavesFromTheMainScreen() {
        signedIn("u1001");
        await("the owners list", () -> screen().contains("Wash Nord"));
        // Tapping lt_owner of the first row opens that owner's voucher info screen.
        clickRow(R.id.rv_owners, 0, R.id.lt_owner);
        assertEquals(R.id.voucherInfoFragment, destination());

        pressUp();
        assertEquals(R.id.mainFragment, destination());
        // Up from the main screen has nowhere to go back to, so the activity finishes.
        pressUp();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void vendorSiteOpensFromTheCompanyNameAndLogo() {
        launch();

        for (int id : new int[] {R.id.iv_company_name, R.id.iv_company_logo}) {
            click(id);
            // getNextStartedActivity takes the intent off the queue, so each pass checks only the
            // intent from its own click.
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals("https://vendor.example", intent.getDataString());
        }
    }

    @Test
    public void menuShowsAboutRatesAndSavesSettings() {
        signedIn("u1001");

        shadowOf(activity).clickMenuItem(R.id.menu_about);
        settle(100);
        assertTrue(screen().contains("Version 11.00.10 (release)"));
        assertTrue(screen().contains("Device ID: " + DeviceIdProvider.getDeviceId(activity)));
        dialog().findViewById(R.id.about_close_btn).performClick();
        assertNull(dialog());

        shadowOf(activity).clickMenuItem(R.id.menu_rate_app);
        settle(100);
        ((RatingDialog) ShadowDialog.getLatestDialog()).getRatingBarView().setRating(5f);
        settle(100);
        assertEquals("market://details?id=" + activity.getPackageName(),
                shadowOf(activity).getNextStartedActivity().getDataString());

        shadowOf(activity).clickMenuItem(R.id.menu_settings);
        settle(100);
        ((SwitchCompat) dialog().findViewById(R.id.sw_google_maps)).setChecked(false);
        // Only the maps switch was changed, yet nfc_hint_enabled reads true against a default of
        // false. So saving writes every switch, not just the changed one.
        press(DialogInterface.BUTTON_POSITIVE);
        assertFalse(App.instance.sharedPreferences.getBoolean("google_maps_enabled", true));
        assertTrue(App.instance.sharedPreferences.getBoolean("nfc_hint_enabled", false));
        // Opened again, the switches show what was saved.
        shadowOf(activity).clickMenuItem(R.id.menu_settings);
        settle(100);
        assertFalse(((SwitchCompat) dialog().findViewById(R.id.sw_google_maps)).isChecked());
        assertTrue(((SwitchCompat) dialog().findViewById(R.id.sw_nfc_hint)).isChecked());
    }

    @Test
    public void signOutIsEnabledOnlyWhenSignedInAndLeadsToLogin() {
        signedIn("u1001");
        assertTrue(signOutItem().isEnabled());

        shadowOf(activity).clickMenuItem(R.id.menu_sign_out);
        settle(100);
        assertEquals(R.id.loginFragment, destination());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertFalse(App.instance.sharedPreferences.getBoolean("signed_up_in_successful", true));
        // Once signed out, the menu's sign-out item is disabled.
        assertFalse(signOutItem().isEnabled());
    }

    private MenuItem signOutItem() {
        return shadowOf(activity).getOptionsMenu().findItem(R.id.menu_sign_out);
    }

    /** Taps the up arrow of the action bar. */
    private void pressUp() {
        // The up arrow is an ImageButton child of the action bar; every such child is clicked,
        // then the screen is given 200 ms to settle.
        ViewGroup bar = activity.findViewById(R.id.action_bar);
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof ImageButton) {
                bar.getChildAt(i).performClick();
            }
        }
        settle(200);
    }
}
