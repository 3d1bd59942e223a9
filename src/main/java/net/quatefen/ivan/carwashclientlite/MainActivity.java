/*
 * Hosts the navigation graph, checks Google Play services when created, picks a start destination
 * from sign-in state and deep-link arguments, and keeps the FCM registration in step with the
 * server. Deep-link arguments come from NFC records, intent extras or an ACTION_VIEW URI. onCreate
 * passes them as start arguments, while onNewIntent hands them to the login fragment's saved state
 * or opens a fresh main fragment. syncFcmToken fetches the Firebase installation id and passes it,
 * with the current user id, to TokenUploadListener. registerDevice posts the token and id, and on
 * success stores token, id and user id in App's preferences and in fields that onCreate reloads.
 * playServicesAvailable gates onStart and onNewIntent, so both depend on onCreate having set it.
 */
package net.quatefen.ivan.carwashclientlite;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavController;
import androidx.navigation.NavOptions;
import androidx.navigation.Navigation;

import app.main.ActivityConnector;
import app.main.FinishOnDismissListener;
import app.main.TokenUploadListener;
import app.device.DeviceIdProvider;
import app.ui.dialog.DialogDismissListener;
import app.ui.dialog.DismissNoticeListener;
import app.ui.dialog.VouchersToggleSaveListener;
import app.network.ApiClient;
import app.network.api.FcmTokenApi;
import app.network.model.FcmTokenRequest;
import app.network.model.FcmTokenResponse;
import app.transfer.MainFragmentArgs;

import common.ui.dialogs.AppDialogs;

import com.codemybrainsout.ratingdialog.RatingDialog;
import com.google.firebase.auth.FirebaseAuth;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.installations.FirebaseInstallations;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends AppCompatActivity
{
    public final Object lock = new Object();
    public boolean requestInProgress = false;

    /**
     * Holds the most recent FCM registration call; registerDevice overwrites it each time, so
     * onDestroy can cancel only the latest one.
     */
    public Call<FcmTokenResponse> pendingCall;

    /**
     * Last token, installation id and user id the server accepted, mirrored in preferences as
     * fcm_token, fcm_id and user_id; onCreate reloads them and registerDevice replaces them on
     * success.
     */
    public String fcmToken;
    public String fcmId;
    public String userId;
    /**
     * Boxed flag, null until onCreate assigns it right after the Play services check; onStart and
     * onNewIntent unbox it.
     */
    public Boolean playServicesAvailable;

    public void syncFcmToken()
    {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        FirebaseUser firebaseUser = auth.getCurrentUser();
        // currentUserId is null when no Firebase user is signed in, and TokenUploadListener
        // receives that null as is.
        String currentUserId = (firebaseUser != null) ? firebaseUser.getUid() : null;

        FirebaseInstallations firebaseInstanceId = FirebaseInstallations.getInstance();
        // The listener runs on the main thread when the installation id task completes, whether it
        // succeeded or failed, with the user id captured now rather than at completion.
        firebaseInstanceId.getId().addOnCompleteListener(TaskExecutors.MAIN_THREAD, new TokenUploadListener(MainActivity.this, currentUserId));
    }

    /**
     * Called after a successful sign-up/in: the token is synced for the new user and the menu
     * (sign-out item) is prepared again.
     */
    public void onSignedIn()
    {
        syncFcmToken();
        invalidateOptionsMenu();
    }

    /**
     * Turns an incoming intent into navigation arguments, or returns null when there are none. For
     * extras and the URI the keys are tried as voucherId, then campaignId, then device; the first
     * non-empty value wins and only that key is returned. Example: a VIEW intent whose URI query
     * is campaignId=7&device=3 yields a bundle holding only campaignId=7.
     */
    public final Bundle extractDeepLinkArgs(Intent intent)
    {
        // An intent relaunched from the recents list still carries its original NFC and URI data,
        // so those are skipped when this flag is set; extras are still read.
        boolean fromHistory = (intent.getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0;
        // Check NFC first
        String action = intent.getAction();
        if (NfcAdapter.ACTION_NDEF_DISCOVERED.equals(action) && !fromHistory)
        {
            Parcelable[] rawMsgs = intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);
            if (rawMsgs != null)
            {
                for (Parcelable rawMsg : rawMsgs)
                {
                    for (NdefRecord record : ((NdefMessage) rawMsg).getRecords())
                    {
                        byte[] payload = record.getPayload();

                        if (payload != null)
                        {
                            // The payload is decoded with the platform default charset and parsed
                            // as a URI; the first record whose URI has a device parameter ends the
                            // search.
                            String payloadString = new String(payload);
                            Uri uri = Uri.parse(payloadString);
                            if (uri != null)
                            {
                                try
                                {
                                    String deviceId = uri.getQueryParameter("device");
                                    if (deviceId != null)
                                    {
                                        // This result is built directly rather than through
                                        // MainFragmentArgs, and the NFC message stays on the
                                        // intent.
                                        Bundle arguments = new Bundle();
                                        arguments.putString("device", deviceId);
                                        return arguments;
                                    }
                                }
                                catch (Exception ex)
                                {
                                    // getQueryParameter throws on a URI that is not hierarchical;
                                    // such a record is printed and the loop moves on to the next
                                    // record.
                                    ex.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }
        }
        Bundle extras = intent.getExtras();
        if (extras != null)
        {
            // Check explicit extras
            String voucherId = extras.getString("voucherId", null);
            // An empty string counts as absent, so the next key is tried.
            if (voucherId != null && !voucherId.isEmpty())
            {
                // Removing the consumed extra means a later call on the same Intent object no
                // longer finds it.
                intent.removeExtra("voucherId");

                HashMap<String, Object> args = new HashMap<>();
                args.put("voucherId", voucherId);

                return new MainFragmentArgs(args, null).toBundle();
            }
            String campaignId = extras.getString("campaignId", null);
            if (campaignId != null && !campaignId.isEmpty())
            {
                intent.removeExtra("campaignId");

                HashMap<String, Object> args = new HashMap<>();
                args.put("campaignId", campaignId);

                return new MainFragmentArgs(args, null).toBundle();
            }
            String deviceId = extras.getString("device", null);
            if (deviceId != null && !deviceId.isEmpty())
            {
                intent.removeExtra("device");

                HashMap<String, Object> args = new HashMap<>();
                args.put("device", deviceId);

                return new MainFragmentArgs(args, null).toBundle();
            }
        }
        // Only the URI remains to be checked, and a relaunch from history would replay it.
        if (fromHistory) return null;

        // Check for intent.getData()
        String intentAction = intent.getAction();
        Uri data = intent.getData();
        if (Intent.ACTION_VIEW.equals(intentAction) && data != null)
        {
            String voucherId = data.getQueryParameter("voucherId");
            if (voucherId != null && !voucherId.isEmpty())
            {
                // Clearing the data consumes the link the same way removeExtra does for extras.
                intent.setData(null);

                HashMap<String, Object> args = new HashMap<>();
                args.put("voucherId", voucherId);

                return new MainFragmentArgs(args, null).toBundle();
            }

            String campaignId = data.getQueryParameter("campaignId");
            if (campaignId != null && !campaignId.isEmpty())
            {
                intent.setData(null);

                HashMap<String, Object> args = new HashMap<>();
                args.put("campaignId", campaignId);

                return new MainFragmentArgs(args, null).toBundle();
            }

            String deviceId = data.getQueryParameter("device");
            if (deviceId != null && !deviceId.isEmpty())
            {
                intent.setData(null);

                HashMap<String, Object> args = new HashMap<>();
                args.put("device", deviceId);

                return new MainFragmentArgs(args, null).toBundle();
            }
        }
        return null;
    }

    /**
     * Posts the token and installation id to the server, authorised with accessToken. Retrofit
     * delivers the callbacks on the Android main thread, so they can touch this activity's fields.
     * Only a successful response with a body, no error and success set stores anything, and what
     * it stores are the parameters passed here, not values from the response. Any non-2xx
     * response, failure, null body or error leaves the saved registration unchanged.
     */
    public final void registerDevice(String fcmToken, String fcmId, String userId, String accessToken)
    {
        FcmTokenApi fcmTokenApi = ApiClient.createService(FcmTokenApi.class, accessToken);
        pendingCall = fcmTokenApi.postFcmToken(new FcmTokenRequest(fcmToken, fcmId));

        pendingCall.enqueue(new Callback<FcmTokenResponse>()
        {
            @Override
            public void onResponse(Call<FcmTokenResponse> call, Response<FcmTokenResponse> response)
            {
                // Reset first so that every return path below leaves the flag cleared.
                requestInProgress = false;

                if (response.isSuccessful())
                {
                    FcmTokenResponse payload = response.body();
                    if (payload == null) return;

                    if (response.body().getError() != null)
                    {
                        // The error goes to AppDialogs.getErrorMessage and nothing is saved.
                        AppDialogs.getErrorMessage(MainActivity.this, response.body().getError());
                        return;
                    }

                    // ignore unsuccessful requests
                    if (!response.body().getSuccess()) return;

                    // Preferences are written before the fields; apply() saves asynchronously, so
                    // the fields show the new registration at once while the file catches up.
                    SharedPreferences.Editor editor = App.instance.sharedPreferences.edit();
                    editor.putString("fcm_token", fcmToken);
                    editor.putString("fcm_id", fcmId);
                    editor.putString("user_id", userId);
                    editor.apply();

                    MainActivity.this.fcmToken = fcmToken;
                    MainActivity.this.fcmId = fcmId;
                    MainActivity.this.userId = userId;
                }
                else
                {
                    String message = response.raw().message();
                }
            }

            @Override
            public void onFailure(Call<FcmTokenResponse> call, Throwable t)
            {
                requestInProgress = false;

                t.getMessage();
                pendingCall.isCanceled();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        // Check Google Play Services availability
        boolean isGooglePlayServicesAvailable = false;
        {
            int result;
            GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
            // A result of 0 is ConnectionResult.SUCCESS; any other code ends this activity's
            // setup.
            result = apiAvailability.isGooglePlayServicesAvailable(this, com.google.android.gms.common.GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE);
            if (result != 0)
            {
                Dialog dialog;
                // If the problem is user-resolvable and a dialog is returned, it is shown with
                // request code 125 and FinishOnDismissListener handles its dismissal. Otherwise an
                // error is shown and finishAffinity finishes this activity and those below it in
                // the task with the same affinity. In both cases isGooglePlayServicesAvailable
                // stays false.
                if ((!apiAvailability.isUserResolvableError(result))
                        || (dialog = apiAvailability.getErrorDialog(this, result, 125, null)) == null)
                {
                    AppDialogs.showError(this, getString(R.string.google_play_services_not_installed), "");

                    finishAffinity();
                }
                else
                {
                    dialog.setOnDismissListener(new FinishOnDismissListener(this));

                    dialog.show();
                }
                // Stop processing
            } else {
                // Continue processing
                String packageName = this.getPackageName();

                PackageInfo packageInfo = null;
                try
                {
                    packageInfo = com.google.android.gms.common.wrappers.Wrappers.packageManager(this).getPackageInfo(packageName, PackageManager.GET_META_DATA);
                }
                catch (PackageManager.NameNotFoundException ignored) {
                }

                if (packageInfo != null && packageInfo.applicationInfo != null)
                {
                    Bundle metaData = packageInfo.applicationInfo.metaData;
                    int gmsVersion = -1;
                    if (metaData != null)
                    {
                        gmsVersion = metaData.getInt("com.google.android.gms.version", -1);
                    }
                }

                isGooglePlayServicesAvailable = true;
            }
        }

        // Assigns the field and tests it in one step. On false, deep links, sign-in checks, the
        // topic subscription and the restore of the saved registration are all skipped, and
        // onStart and onNewIntent return early too.
        if (!(playServicesAvailable = isGooglePlayServicesAvailable)) return;

        // Read before the start destination is chosen, so both branches below pass the same
        // arguments through.
        Bundle mainFragmentArgs = extractDeepLinkArgs(getIntent());

        FirebaseAuth auth = FirebaseAuth.getInstance();

        boolean isSignedIn = (auth.getCurrentUser() != null);
        // The same flag gates the sign-out menu item in onPrepareOptionsMenu.
        boolean isSignedUpSuccessfully = App.instance.sharedPreferences.getBoolean("signed_up_in_successful", false);
        // True when either a Google sign-in or a Facebook access token exists;
        // hasCachedGoogleAccount below needs both.
        boolean hasGooglePlayServicesAccount = AppDialogs.isGoogleSignedIn() || (com.facebook.AccessToken.getCurrentAccessToken() != null);
        boolean hasCachedGoogleAccount = AppDialogs.isGoogleSignedIn() && com.facebook.AccessToken.getCurrentAccessToken() != null;

        // A mismatch between sign-in, the saved "signed_up_in_successful" flag and the account
        // check calls AppDialogs.signOutAll and starts signed out. hasCachedGoogleAccount implies
        // hasGooglePlayServicesAccount, so it triggers this path even when all three agree.
        // Example: signed in, flag true, isGoogleSignedIn() true and an access token gives cached true, so this path
        // runs.
        if (isSignedIn != isSignedUpSuccessfully
                || isSignedIn != hasGooglePlayServicesAccount
                || hasCachedGoogleAccount)
        {
            AppDialogs.signOutAll();

            AppDialogs.setStartDestination(this, mainFragmentArgs, false);
        }
        else
        {
            // Reached only when the three states agree and not both sessions exist. Example:
            // signed out, flag false and neither session present give three false values, so the
            // start destination is set with false and nothing is signed out.
            AppDialogs.setStartDestination(this, mainFragmentArgs, isSignedIn);
        }

        // A failed topic subscription is printed and passed to FirebaseCrashlytics; onCreate
        // continues.
        try
        {
            AppDialogs.subscribeToTopic("fcm_common_topic_01");
        }
        catch (Exception e)
        {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        SharedPreferences sharedPreferences = App.instance.sharedPreferences;
        // Restores the registration that registerDevice last saved; each key never written reads
        // as null.
        fcmToken = sharedPreferences.getString("fcm_token", null);
        fcmId = sharedPreferences.getString("fcm_id", null);
        userId = sharedPreferences.getString("user_id", null);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        MenuInflater inflater = getMenuInflater();

        inflater.inflate(R.menu.main_menu, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy()
    {
        if (pendingCall != null) pendingCall.cancel();
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);

        // Unboxes the flag set in onCreate; intents arriving after a failed Play services check
        // are ignored.
        if (!playServicesAvailable) return;

        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        Bundle args = extractDeepLinkArgs(intent);
        if (args != null)
        {
            NavBackStackEntry entry = navController.getCurrentBackStackEntry();
            // While the login fragment is current, the arguments are handed to it through its
            // saved-state LiveData under args instead of navigating.
            if (entry != null && entry.getDestination().getId() == R.id.loginFragment)
            {
                entry.getSavedStateHandle().getLiveData("args").setValue(args);
            }
            else
            {
                // popUpTo mainFragment, inclusive, removes a main fragment already on the back
                // stack and everything above it before the new one is pushed, so only one copy
                // remains.
                NavOptions navOptions = new NavOptions.Builder().setPopUpTo(R.id.mainFragment, true).build();
                navController.navigate(R.id.mainFragment, args, navOptions);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        if (id == android.R.id.home)
        {
            // The up arrow enabled in onCreate behaves like the back button.
            onBackPressed();
            return true;
        }
        else if (id == R.id.menu_about)
        {
            LayoutInflater layoutInflater = LayoutInflater.from(MainActivity.this);

            View titleView = layoutInflater
                    .inflate(R.layout.about_title, null, false);

            TextView versionTextView = titleView.findViewById(R.id.tv_version);
            TextView deviceIdTextView = titleView.findViewById(R.id.tv_dev_id);

            // Version name and build type are fixed strings here, and the device id comes from
            // DeviceIdProvider.
            versionTextView.setText(getString(R.string.version, "11.00.10", "release"));
            deviceIdTextView.setText(getString(R.string.dev_id_about, DeviceIdProvider.getDeviceId(MainActivity.this)));

            View aboutView = layoutInflater
                    .inflate(R.layout.about, null, false);

            AlertDialog.Builder alertBuilder = new AlertDialog.Builder(MainActivity.this);
            alertBuilder.setCustomTitle(titleView);
            alertBuilder.setView(aboutView);

            AlertDialog alertDialog = alertBuilder.create();
            alertDialog.show();

            // The close button is part of the custom view, so it gets its own listener that
            // dismisses this dialog through DialogDismissListener.
            aboutView.findViewById(R.id.about_close_btn).setOnClickListener(
                    new DialogDismissListener(alertDialog));
            return true;
        }
        else if (id == R.id.menu_rate_app)
        {
            RatingDialog.Builder btBuilder = new RatingDialog.Builder(MainActivity.this);
            btBuilder.threshold(5.0F);
            btBuilder.session(1);
            // ActivityConnector receives the rating dialog's callback for when its threshold of
            // 5.0 is cleared.
            btBuilder.onThresholdCleared(new ActivityConnector(this));
            btBuilder.build().show();
            return true;
        }
        else if (id == R.id.menu_settings)
        {
            AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this, R.style.CustomAlertDialog);

            LayoutInflater layoutInflater = LayoutInflater.from(MainActivity.this);

            View titleView = layoutInflater.inflate(R.layout.dialog_header, null);
            titleView.setBackgroundColor(getResources().getColor(R.color.colorPrimary));

            TextView tv = titleView.findViewById(R.id.tv_header);
            tv.setText(R.string.settings_dialog_header);
            tv.setTextColor(Color.WHITE);

            alertBuilder.setCustomTitle(titleView);

            View dialogView = layoutInflater.inflate(R.layout.dialog_settings, null);

            SwitchCompat useGoogleMapsSwitchView = dialogView.findViewById(R.id.sw_google_maps);
            // Both switches start from the saved settings read through AppDialogs, and
            // VouchersToggleSaveListener receives both switch views for the Save button.
            useGoogleMapsSwitchView.setChecked(AppDialogs.isGoogleMapsEnabled(MainActivity.this));

            SwitchCompat skipNfcHintSwitchView = dialogView.findViewById(R.id.sw_nfc_hint);
            skipNfcHintSwitchView.setChecked(AppDialogs.isNfcHintEnabled(MainActivity.this));

            alertBuilder.setView(dialogView);
            alertBuilder.setNegativeButton(getString(R.string.settings_dialog_negative_btn), new DismissNoticeListener());
            alertBuilder.setPositiveButton(getString(R.string.settings_dialog_save_btn), new VouchersToggleSaveListener(
                    this,
                    useGoogleMapsSwitchView,
                    skipNfcHintSwitchView));
            // Not cancelable, so back presses and outside touches do not close it; only the two
            // buttons do.
            alertBuilder.setCancelable(false);

            alertBuilder.create().show();
            return true;
        }
        else if (id == R.id.menu_sign_out)
        {
            AppDialogs.updateActivity(MainActivity.this, true);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        // Sign-out is enabled only when a Firebase user exists and the saved sign-up flag is true;
        // onSignedIn calls invalidateOptionsMenu so this runs again after a sign-in.
        MenuItem logoutMenuItem = menu.findItem(R.id.menu_sign_out);
        boolean isAppCredentialsSaved = App.instance.sharedPreferences.getBoolean("signed_up_in_successful", false);
        boolean isGoogleCredentialsExist = (FirebaseAuth.getInstance().getCurrentUser() != null);
        logoutMenuItem.setEnabled(isGoogleCredentialsExist && isAppCredentialsSaved);

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // Runs on every start, not just first creation, so the token is synced each time the
        // activity becomes visible, unless the Play services check failed.
        if (!playServicesAvailable) return;

        syncFcmToken();
    }
}
