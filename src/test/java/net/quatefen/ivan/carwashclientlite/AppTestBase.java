/*
 * Base class for Robolectric tests that run MainActivity end to end against a BackendStandIn whose
 * address reaches the app through the api.base.url system property. Each test gets a fresh backend
 * and reset static state in startBackend, launches through launch or signedIn, drives the UI with
 * click, press, clickRow and network, and reads back through destination, fragment, dialog, screen
 * and toast. settle and await alternate small looper steps with real sleeps, so replies from other
 * threads get posted and run.
 */
package net.quatefen.ivan.carwashclientlite;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import app.device.DeviceIdProvider;
import app.network.ApiClient;
import common.ui.dialogs.AppDialogs;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import net.quatefen.ivan.carwashclientlite.room.AppDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import backend.BackendStandIn;

/**
 * Starts the app as the phone would, against the backend stand-in on 127.0.0.1, and drives it:
 * the looper runs while real time passes, because network, database and camera work come back
 * from background threads.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTestBase {

    protected BackendStandIn backend;
    /**
     * Replaced by every launch and restart, so tests read controller and activity afresh after
     * each.
     */
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    @Before
    public void startBackend() throws Exception {
        Phone.prepare();
        backend = BackendStandIn.start(0);
        // Set before any launch, so it is in place when the activity starts.
        System.setProperty("api.base.url", backend.baseUrl());
        // Sign-in state, the last ID token, the device ID, the database handle and the view-model
        // factory's application live in static fields, which outlive one test.
        AppDialogs.signOutAll();
        ApiClient.token = null;
        DeviceIdProvider.cachedId = null;
        ApiClient.authInterceptor.token = null;
        AppDatabase.instance = null;
        ReflectionHelpers.setStaticField(ViewModelProvider.AndroidViewModelFactory.class, "sInstance", null);
    }

    @After
    public void stopBackend() {
        // Runs after every test, so each test gets its own backend from startBackend.
        backend.stop();
    }

    protected MainActivity launch() {
        // Uses the launcher intent of the app's own package, as tapping its icon would.
        return launch(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
    }

    protected MainActivity launch(Intent intent) {
        // setup drives the activity through create, start, resume and visible, so it is on screen
        // when read.
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        activity = controller.get();
        // A phone has been up for a while: the one-second click debounce measures from boot.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        // Then 300 ms of mixed looper and real time lets the first screen's background work
        // finish.
        settle(300);
        return activity;
    }

    /** Runs the main looper for about the given time while background work goes on. */
    protected void settle(long millis) {
        // Each step advances the looper clock by 10 ms and sleeps 3 ms of real time, so
        // settle(300) runs 30 steps with about 90 ms of real waiting.
        for (long spent = 0; spent < millis; spent += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
            sleep(3);
        }
    }

    protected void await(String what, BooleanSupplier condition) {
        // Polls for at most 30 seconds of wall-clock time; the condition is checked once more
        // after the loop, so one that turns true at the last step still passes, and the failure
        // message names what was awaited.
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
            sleep(5);
        }
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    protected void click(int viewId) {
        // A missing id throws NullPointerException here, failing the test at the click.
        activity.findViewById(viewId).performClick();
        settle(100);
    }

    /** Presses a button (DialogInterface.BUTTON_POSITIVE, ...) of the open dialog. */
    protected void press(int which) {
        ((AlertDialog) dialog()).getButton(which).performClick();
        settle(100);
    }

    /** Clicks the view with the given id in the row at the given position of a list. */
    protected void clickRow(int listId, int position, int viewId) {
        RecyclerView list = activity.findViewById(listId);
        // findViewHolderForAdapterPosition returns null for a row not yet laid out, so the row
        // must be on screen.
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId).performClick();
        settle(100);
    }

    /** The phone loses or regains its network; the system broadcasts the change. */
    protected void network(boolean connected) {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // One NetworkInfo on wifi, connected or disconnected, is set for both wifi and mobile so
        // no type reports a different state.
        NetworkInfo info = ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED
                : NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, info);
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, info);
        // Changing the shadow alone sends nothing, so the connectivity broadcast is sent by hand.
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        settle(200);
    }

    /** The app's process ends and the launcher starts it again: the cache on disk stays. */
    protected MainActivity restart() {
        // The full teardown runs stop and destroy; clearing the database handle makes the next
        // launch open the file on disk again.
        controller.pause().stop().destroy();
        AppDatabase.instance = null;
        return launch();
    }

    /** Answers the Google sign-in intent as the phone's account picker would. */
    protected void signInWithGoogle(String idToken) {
        activity.findViewById(R.id.btn_google_login).performClick();
        settle(100);
        ShadowActivity shadow = shadowOf(activity);
        Intent signIn = shadow.getNextStartedActivityForResult().intent;
        // The ID token is reused to make the account's e-mail.
        Intent data = new Intent().putExtra("googleSignInAccount",
                new GoogleSignInAccount(idToken, idToken + "@example.com"));
        // receiveResult hands the result to the activity as if the picker returned OK.
        shadow.receiveResult(signIn, Activity.RESULT_OK, data);
    }

    protected MainActivity signedIn(String idToken) {
        launch();
        signInWithGoogle(idToken);
        // The sign-in completes on other threads, so await, with its 30-second limit, is used
        // rather than a fixed settle.
        await("the main screen", () -> destination() == R.id.mainFragment);
        return activity;
    }

    protected int destination() {
        // Before a graph is set the current destination is null and this throws.
        return Navigation.findNavController(activity, R.id.nav_host_fragment).getCurrentDestination().getId();
    }

    protected Fragment fragment() {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment);
        // The primary navigation fragment of the host's child manager is the one showing the
        // current destination.
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    protected Dialog dialog() {
        // getLatestDialog keeps the last dialog even after it closes, so isShowing filters out
        // dismissed ones.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The texts of the open dialog, or of the screen when none is open. */
    protected String screen() {
        Dialog dialog = dialog();
        // Texts are joined with newlines in view-tree order, so tests match neighbours such as a
        // name above its amount with contains("name\namount").
        return String.join("\n", texts(dialog != null
                ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView()));
    }

    protected String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // isShown checks every ancestor, so a hidden view and all its children are skipped.
        if (!view.isShown()) return texts;
        // Buttons are TextViews too, so their labels are included; empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    protected static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Restores the interrupt flag so callers can still see it; the sleep simply ends
            // early.
            Thread.currentThread().interrupt();
        }
    }
}
