/*
 * Signs in through Google and Facebook, feeding each login result straight to the activity, and
 * checks where each outcome leads. On success the app reaches the main screen and stores its
 * flags; on failure it shows toasts or dialogs and enables the login buttons again. answerGoogle()
 * and answerFacebook() tap a login button, answer the intent it started for a result and settle
 * briefly. Every tap after the first needs nextClick() first, because taps within a second of the
 * last one are ignored.
 */
package net.quatefen.ivan.carwashclientlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.google.firebase.auth.FirebaseAuth;

import java.util.concurrent.TimeUnit;

import org.junit.Test;

import backend.BackendStandIn;

public class SignInTest extends AppTestBase {

    @Test
    public void googleSignInOpensTheMainScreenWithTheOwners() {
        signedIn("u1001");

        // A successful sign-in shows as a signupin call, the stored success flag and an FCM topic
        // made of "enduser-" plus the user ID.
        assertTrue(backend.requests().contains("GET /mobileapi/v1/enduser/signupin 200"));
        assertTrue(App.instance.sharedPreferences.getBoolean("signed_up_in_successful", false));
        assertEquals("enduser-u1001", App.instance.sharedPreferences.getString("fcm_user_topic", null));
        await("the owners list", () -> screen().contains("Wash Nord"));
    }

    @Test
    public void blockedAccountGetsItsDialogAndANewUserIsSignedUp() {
        launch();
        signInWithGoogle("u801");
        // The backend answers u801 as a blocked account.
        await("the blocked dialog", () -> screen().contains("Account blocked"));
        assertTrue(screen().contains("Your account is blocked."));
        assertEquals(R.id.loginFragment, destination());
        // A blocked account is signed out of Firebase again and leaves the success flag unset.
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertFalse(App.instance.sharedPreferences.getBoolean("signed_up_in_successful", false));
        assertTrue(activity.findViewById(R.id.btn_google_login).isEnabled());

        press(DialogInterface.BUTTON_POSITIVE);
        // The earlier tap on the Google button still blocks taps for a second.
        nextClick();
        // A user the backend has not seen before is signed up and gets its own topic.
        signInWithGoogle("u4242");
        await("the main screen", () -> destination() == R.id.mainFragment);
        assertTrue(App.instance.sharedPreferences.getBoolean("signed_up_in_successful", false));
        assertEquals("enduser-u4242", App.instance.sharedPreferences.getString("fcm_user_topic", null));
    }

    @Test
    public void failedGoogleResultsShowTheirTexts() {
        launch();
        // A status inside an OK result still fails, and this one shows the "Sign-in canceled"
        // text.
        answerGoogle(Activity.RESULT_OK, new Intent().putExtra("googleSignInStatus", new Status(12501)));
        assertEquals("Error while signing in\nSign-in canceled", toast());
        assertTrue(activity.findViewById(R.id.btn_google_login).isEnabled());

        // No data at all counts as an internal error.
        answerGoogle(Activity.RESULT_CANCELED, null);
        assertEquals("Error while signing in\nInternal error", toast());

        // An account without an ID token: Firebase refuses the credential.
        answerGoogle(Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount",
                new GoogleSignInAccount("", "driver@example.com")));
        // Only the heading line is fixed; the refusal's own message follows it.
        assertTrue(toast().startsWith("Signing in with these credentials failed\n"));
        assertTrue(activity.findViewById(R.id.btn_google_login).isEnabled());
        assertEquals(R.id.loginFragment, destination());
    }

    @Test
    public void serverErrorsShowTheirTexts() {
        launch();
        // Pointing the base URL at a path the backend does not serve gives an HTTP 404, shown with
        // its reason text.
        System.setProperty("api.base.url", backend.baseUrl() + "elsewhere/");
        signInWithGoogle("u1001");
        await("the HTTP error", () -> "Server error while signing in\nNot Found".equals(toast()));
        // The Firebase user is signed out again when the signupin call fails.
        assertNull(FirebaseAuth.getInstance().getCurrentUser());

        System.setProperty("api.base.url", backend.baseUrl());
        // With every token revoked, the signupin call is answered 401, which shows the
        // sign-in-again text.
        BackendStandIn.revokeTokensUpTo(Long.MAX_VALUE);
        nextClick();
        signInWithGoogle("u1001");
        await("the 401 text", () -> "Please sign in again".equals(toast()));

        // Nothing listens on port 1 of the loopback address, so this attempt fails before any HTTP
        // answer arrives.
        System.setProperty("api.base.url", "http://127.0.0.1:1/");
        nextClick();
        signInWithGoogle("u1001");
        await("the network dialog", () -> screen().contains("No connection"));
        assertTrue(toast().startsWith("Signing up failed"));
        assertEquals(R.id.loginFragment, destination());
        // After all three failures, the success flag is still unset.
        assertFalse(App.instance.sharedPreferences.getBoolean("signed_up_in_successful", false));
    }

    @Test
    public void facebookSignInOpensTheMainScreenAndStaysAfterRelaunch() {
        launch();
        // The access token extra becomes the Firebase user ID, fb2002, which the topic below is
        // built from.
        answerFacebook(Activity.RESULT_OK, new Intent().putExtra("access_token", "fb2002"));
        await("the main screen", () -> destination() == R.id.mainFragment);
        assertEquals("fb2002", FirebaseAuth.getInstance().getCurrentUser().getUid());
        assertTrue(App.instance.sharedPreferences.getBoolean("signed_up_in_successful", false));
        assertEquals("enduser-fb2002", App.instance.sharedPreferences.getString("fcm_user_topic", null));
        await("the owners list", () -> screen().contains("Blue Bay Wash"));

        restart();
        // The stored sign-in lets the relaunched app open straight on the main screen.
        assertEquals(R.id.mainFragment, destination());
    }

    @Test
    public void facebookCancelAndErrorGiveTheButtonsBack() {
        launch();
        answerFacebook(Activity.RESULT_CANCELED, null);
        // A cancel shows no toast at all; the button is simply enabled again.
        assertNull(toast());
        assertTrue(activity.findViewById(R.id.btn_fb_login).isEnabled());

        answerFacebook(Activity.RESULT_OK, new Intent().putExtra("error_message", "Login refused"));
        assertEquals("Error while signing in\nLogin refused", toast());
        assertTrue(activity.findViewById(R.id.btn_fb_login).isEnabled());
        assertEquals(R.id.loginFragment, destination());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    /** Taps the Google button and answers the sign-in intent with the given result. */
    private void answerGoogle(int resultCode, Intent data) {
        // Each helper starts with the debounce wait, so the helpers can be called back to back.
        nextClick();
        click(R.id.btn_google_login);
        // receiveResult answers the very intent the button started, so the result reaches the
        // request that is waiting for it.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, resultCode, data);
        // A short settle lets the result's main-thread work and any toast appear before the
        // checks.
        settle(100);
    }

    /** Taps the Facebook button and answers the Facebook login screen with the given result. */
    private void answerFacebook(int resultCode, Intent data) {
        nextClick();
        click(R.id.btn_fb_login);
        Intent login = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Confirms that the Facebook login activity was started, and no other screen, before
        // answering it.
        assertEquals("com.facebook.LOGIN", login.getAction());
        shadowOf(activity).receiveResult(login, resultCode, data);
        settle(100);
    }

    /** Lets the one-second click debounce pass. */
    private void nextClick() {
        // Runs the main looper for one second of virtual time, which also moves on the clock the
        // click debounce is measured by.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
    }
}
