/*
 * Static helpers shared by the screens that reach app-wide state through App.instance: its shared
 * preferences hold the sign-in flag and the two settings switches, and its Google client is signed
 * out along with Firebase and Facebook. Every dialog is made by one private builder that adds a
 * custom header and content view and makes it non-cancelable, then shown at once by show, so each
 * public dialog method returns a dialog already on screen. The navigation helpers find the
 * NavController through the activity's nav_host_fragment, so the activity must be a
 * FragmentActivity hosting that fragment.
 */
package common.ui.dialogs;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.NavOptions;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.messaging.FirebaseMessaging;

import app.voucher.model.ApiResponse;
import net.quatefen.ivan.carwashclientlite.App;
import net.quatefen.ivan.carwashclientlite.R;

/**
 * Shared helpers of the screens: toasts, the dialogs with the coloured header, sign-out and the
 * start screen, and the two settings of the settings dialog.
 */
public final class AppDialogs {

    /**
     * No instances: every member is static.
     */
    private AppDialogs() {
    }

    /**
     * Shows a toast with the title and, when there is one, the message on the next line.
     */
    public static void showError(Context context, String title, String message) {
        // A null or empty message yields the title alone; title "Error" with message "Timeout"
        // gives "Error\nTimeout" on two lines.
        String text = (message == null || message.isEmpty()) ? title : title + "\n" + message;
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }

    public static void showFailure(Context context, String title, Throwable t) {
        // t must not be null, since its message is read directly; a null message from it shows the
        // title alone.
        showError(context, title, t.getMessage());
    }

    /**
     * Signs out of Firebase, Google and Facebook and clears the saved sign-in state. With
     * goToLogin the login screen is opened and the back stack cleared.
     */
    public static void updateActivity(Activity activity, boolean goToLogin) {
        // Sign-out runs first and even when activity is null, so the stored state is cleared
        // whatever the caller holds.
        signOutAll();
        if (activity == null) {
            return;
        }
        // The sign-out menu item is enabled only while signed in.
        activity.invalidateOptionsMenu();
        if (goToLogin) {
            NavController navController = navController(activity);
            // Popping up to the graph's own id, inclusive, empties the whole back stack, so no
            // signed-in screen stays reachable with back from the login screen.
            NavOptions navOptions = new NavOptions.Builder()
                    .setPopUpTo(navController.getGraph().getId(), true)
                    .build();
            navController.navigate(R.id.loginFragment, null, navOptions);
        }
    }

    /**
     * Firebase sign-out takes effect at once, while the Google client's sign-out returns a task
     * that is not awaited; the flag is written with apply, which saves asynchronously.
     */
    public static void signOutAll() {
        FirebaseAuth.getInstance().signOut();
        App.instance.googleSignInClient.signOut();
        com.facebook.login.LoginManager.getInstance().logOut();
        App.instance.sharedPreferences.edit().putBoolean("signed_up_in_successful", false).apply();
    }

    /**
     * Sets the navigation graph: the main screen when signed in, else the login screen; both
     * get the args.
     */
    public static void setStartDestination(Activity activity, Bundle args, boolean signedIn) {
        NavController navController = navController(activity);
        // Inflating the graph afresh lets the start destination be chosen before setGraph, which
        // then navigates to it with args as its arguments.
        NavGraph graph = navController.getNavInflater().inflate(R.xml.nav_graph);
        graph.setStartDestination(signedIn ? R.id.mainFragment : R.id.loginFragment);
        navController.setGraph(graph, args);
    }

    /**
     * Casts to FragmentActivity and NavHostFragment; another activity type fails with
     * ClassCastException, and a layout without nav_host_fragment with NullPointerException.
     */
    private static NavController navController(Activity activity) {
        NavHostFragment navHostFragment = (NavHostFragment) ((FragmentActivity) activity)
                .getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        return navHostFragment.getNavController();
    }

    /** One-button dialog; shown and returned. */
    public static AlertDialog showErrorDialog(Context context, int theme, String title, String message,
                                              DialogInterface.OnClickListener listener) {
        // Passes null as the icon, so the header carries only the title.
        return showIconAlert(context, theme, null, title, message, listener);
    }

    /** One-button dialog with a formatted (HTML) message; shown and returned. */
    public static AlertDialog showDialog(Context context, int theme, String title, CharSequence message,
                                         DialogInterface.OnClickListener listener) {
        // Takes a CharSequence so a Spanned message keeps its formatting; otherwise identical to
        // showErrorDialog.
        return showIconAlert(context, theme, null, title, message, listener);
    }

    /** Positive and negative button, both to the listener; shown and returned. */
    public static AlertDialog showConfirmDialog(Context context, int theme, String title, Spanned message,
                                                DialogInterface.OnClickListener listener) {
        // Both buttons report to the same listener, so it must tell them apart by its which
        // argument, BUTTON_POSITIVE or BUTTON_NEGATIVE.
        return show(builder(context, theme, null, title, message)
                .setPositiveButton(android.R.string.ok, listener)
                .setNegativeButton(android.R.string.cancel, listener));
    }

    /** One-button dialog with an optional icon (a drawable id, or null) beside the title. */
    public static AlertDialog showIconAlert(Context context, int theme, Integer iconRes, String title,
                                            CharSequence message, DialogInterface.OnClickListener listener) {
        return show(builder(context, theme, iconRes, title, message)
                .setPositiveButton(android.R.string.ok, listener));
    }

    /** The network error dialog: retry (positive) and the given negative text, both to the listener. */
    public static AlertDialog showNetworkErrorDialog(Context context, int theme, String negativeText,
                                                     DialogInterface.OnClickListener listener) {
        // Title and body come from string resources; only the negative label varies by caller, so
        // retry always sits beside a caller-chosen second choice.
        return show(builder(context, theme, null,
                context.getString(R.string.show_network_error_dialog_header),
                context.getString(R.string.show_network_error_dialog_text))
                .setPositiveButton(R.string.show_network_error_dialog_positive_button_retry, listener)
                .setNegativeButton(negativeText, listener));
    }

    /**
     * Returns an unshown builder to which each caller adds its own buttons before show.
     */
    private static AlertDialog.Builder builder(Context context, int theme, Integer iconRes, String title,
                                               CharSequence message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, theme);
        LayoutInflater inflater = LayoutInflater.from(context);

        // Header: white title on the primary colour.
        View header = inflater.inflate(R.layout.dialog_header, null);
        // The colour comes from the colorPrimary resource, not from the theme passed in, so every
        // header has the same colour whatever theme is given.
        header.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
        TextView headerText = header.findViewById(R.id.tv_header);
        headerText.setText(title);
        headerText.setTextColor(Color.WHITE);
        if (iconRes != null) {
            // The drawable goes to the start slot at its intrinsic size; the zeros leave top, end
            // and bottom empty.
            headerText.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
        }
        builder.setCustomTitle(header);

        View content = inflater.inflate(R.layout.dialog_content, null);
        TextView contentText = content.findViewById(R.id.tv_dialog_content);
        // Density-independent pixels do not follow the user's font scale as sp units would, so the
        // body text stays at 18 on every device.
        contentText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f);
        contentText.setText(message);
        builder.setView(content);

        // Only the buttons close the dialog, so their listener always runs.
        builder.setCancelable(false);
        return builder;
    }

    private static AlertDialog show(AlertDialog.Builder builder) {
        // create must precede show; returning the dialog lets callers dismiss it or reach its
        // buttons.
        AlertDialog dialog = builder.create();
        dialog.show();
        return dialog;
    }

    /** Opens the app's store page, or its web page when there is no store app. */
    public static void openUpdatePage(Context context) {
        String packageName = context.getPackageName();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        // NEW_TASK lets a non-activity context start the activity; the same intent is reused for
        // the web fallback, so the flag carries over.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
            context.startActivity(intent);
        }
    }

    /**
     * The text of a server error, as the server words it (callers fall back to their own text
     * when it is empty).
     */
    public static String getErrorMessage(Context context, ApiResponse error) {
        return error.getMessage();
    }

    public static RippleDrawable tintDrawable(int rippleColor, Drawable content) {
        // With a null mask the ripple is clipped to the content's bounds, and the single colour
        // applies in every state.
        return new RippleDrawable(ColorStateList.valueOf(rippleColor), content, null);
    }

    /** Whether the maps dialog follows a transfer (settings switch; on by default). */
    public static boolean isGoogleMapsEnabled(Context context) {
        // A key never written reads as true, so the switch starts on.
        return App.instance.sharedPreferences.getBoolean("google_maps_enabled", true);
    }

    public static void setGoogleMapsEnabled(Context context, boolean enabled) {
        App.instance.sharedPreferences.edit().putBoolean("google_maps_enabled", enabled).apply();
    }

    /** Whether the NFC hint comes before the NFC settings (settings switch; on by default). */
    public static boolean isNfcHintEnabled(Context context) {
        // Shares the preferences of the sign-in flag; an absent key reads as true.
        return App.instance.sharedPreferences.getBoolean("nfc_hint_enabled", true);
    }

    public static void setNfcHintEnabled(Context context, boolean enabled) {
        App.instance.sharedPreferences.edit().putBoolean("nfc_hint_enabled", enabled).apply();
    }

    /** Stores the value and tells whether it differs from the one stored before. */
    public static boolean updateBooleanPref(Context context, String key, boolean value, boolean def) {
        SharedPreferences preferences = App.instance.sharedPreferences;
        // Compares against the stored value, or def when the key is absent, before writing; stored
        // false and value true gives true, and a second call with true then gives false.
        boolean changed = preferences.getBoolean(key, def) != value;
        // apply writes to disk asynchronously, but a later getBoolean in this process already sees
        // the new value.
        preferences.edit().putBoolean(key, value).apply();
        return changed;
    }

    public static void subscribeToTopic(String topic) {
        // The returned task is ignored, so this returns before the subscription completes.
        FirebaseMessaging.getInstance().subscribeToTopic(topic);
    }

    /**
     * A fresh ID token of the signed-in user, fetched blocking (never on the main thread); null
     * with no user or on failure.
     */
    public static String getIdTokenBlocking() {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user == null) {
            return null;
        }
        try {
            // Passing true forces a refresh instead of a cached token; Tasks.await throws
            // IllegalStateException on the main thread, which the catch turns into null like any
            // other failure.
            return Tasks.await(user.getIdToken(true)).getToken();
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isGoogleSignedIn() {
        // Asks only the Google sign-in library for its last account; Firebase sign-in is not
        // consulted.
        return GoogleSignIn.getLastSignedInAccount(App.getAppContext()) != null;
    }
}
