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

import androidx.appcompat.widget.SwitchCompat;
import androidx.navigation.NavController;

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

import common.ui.helper.AppDialogs;

import com.google.firebase.auth.FirebaseAuth;

import f.b.c.h_2;
import f.t.p;

import g.d.a.c.f.e_2;
import g.d.a.c.n.j_2;
import g.d.b.k.f_2;

import java.util.HashMap;

import m.d_2;
import m.z;

/**
 * Runs only after Play services pass the check in onCreate. fcmToken, fcmId and userId mirror the
 * values saved under "fcm_token", "fcm_id" and "user_id".
 */
public class MainActivity extends h_2
{
    public final Object lock = new Object();
    /**
     * Reset to false in both callbacks of registerDevice, however the call ends.
     */
    public boolean requestInProgress = false;

    /**
     * Holds only the latest call; onDestroy cancels this one.
     */
    public d_2<FcmTokenResponse> pendingCall;

    public String fcmToken;
    public String fcmId;
    public String userId;
    /**
     * Boxed: null until onCreate assigns it. onStart and onNewIntent unbox it, so they depend on
     * that assignment.
     */
    public Boolean playServicesAvailable;

    /**
     * The user id is read now and is null when nobody is signed in. Runs on every onStart.
     */
    public void syncFcmToken()
    {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        f_2 firebaseUser = auth.f;
        String currentUserId = (firebaseUser != null) ? firebaseUser.v0() : null;

        g.d.b.u.f_2 firebaseInstanceId = g.d.b.u.f_2.f();
        firebaseInstanceId.h().c(j_2.a, new TokenUploadListener(MainActivity.this, currentUserId));
    }

    /**
     * Precedence: NFC payload, then extras, then the VIEW data; within extras and data, voucherId
     * before campaignId before device. The first match wins; null when nothing matches.
     */
    public final Bundle extractDeepLinkArgs(Intent intent)
    {
        boolean fromHistory = (intent.getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0;
        // Check NFC first
        String action = intent.getAction();
        // A launch from history skips the NFC message.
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
                            String payloadString = new String(payload);
                            // Each payload is decoded with the platform default charset and parsed
                            // whole as a URI.
                            Uri uri = Uri.parse(payloadString);
                            if (uri != null)
                            {
                                // getQueryParameter throws on non-hierarchical URIs; such a record
                                // is logged and the next one is tried.
                                try
                                {
                                    String deviceId = uri.getQueryParameter("device");
                                    // Unlike the later branches, an empty device value is accepted
                                    // here.
                                    if (deviceId != null)
                                    {
                                        Bundle arguments = new Bundle();
                                        arguments.putString("device", deviceId);
                                        return arguments;
                                    }
                                }
                                catch (Exception ex)
                                {
                                    ex.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }
        }
        // Extras are read even for a launch from history.
        Bundle extras = intent.getExtras();
        if (extras != null)
        {
            // Check explicit extras
            String voucherId = extras.getString("voucherId", null);
            if (voucherId != null && !voucherId.isEmpty())
            {
                extras.remove("voucherId");

                HashMap<String, Object> args = new HashMap<>();
                args.put("voucherId", voucherId);

                return new MainFragmentArgs(args, null).toBundle();
            }
            String campaignId = extras.getString("campaignId", null);
            if (campaignId != null && !campaignId.isEmpty())
            {
                extras.remove("campaignId");

                HashMap<String, Object> args = new HashMap<>();
                args.put("campaignId", campaignId);

                return new MainFragmentArgs(args, null).toBundle();
            }
            String deviceId = extras.getString("device", null);
            if (deviceId != null && !deviceId.isEmpty())
            {
                extras.remove("device");

                HashMap<String, Object> args = new HashMap<>();
                args.put("device", deviceId);

                return new MainFragmentArgs(args, null).toBundle();
            }
        }
        // From history the data link is never applied, so relaunching from recents does not repeat
        // it.
        if (fromHistory) return null;

        // Check for intent.getData()
        String intentAction = intent.getAction();
        Uri data = intent.getData();
        if (Intent.ACTION_VIEW.equals(intentAction) && data != null)
        {
            String voucherId = data.getQueryParameter("voucherId");
            if (voucherId != null && !voucherId.isEmpty())
            {
                // Clearing the data makes a later call on this same intent skip the link.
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
     * The service is created per call with the given accessToken.
     */
    public final void registerDevice(String fcmToken, String fcmId, String userId, String accessToken)
    {
        FcmTokenApi fcmTokenApi = ApiClient.createService(FcmTokenApi.class, accessToken);
        pendingCall = fcmTokenApi.postFcmToken(new FcmTokenRequest(fcmToken, fcmId));

        pendingCall.Y(new m.f_2<FcmTokenResponse>()
        {
            @Override
            public void b(d_2<FcmTokenResponse> call, z<FcmTokenResponse> response)
            {
                requestInProgress = false;

                if (response.a())
                {
                    FcmTokenResponse payload = response.b;
                    // Nothing is stored unless there is a payload, it has no error, and
                    // getSuccess() is true.
                    if (payload == null) return;

                    if (response.b.getError() != null)
                    {
                        // The error goes to AppDialogs.v and nothing is saved.
                        AppDialogs.v(MainActivity.this, response.b.getError());
                        return;
                    }

                    // ignore unsuccessful requests
                    if (!response.b.getSuccess()) return;

                    // Only this path saves the token. apply() writes asynchronously, so the fields
                    // set next may run ahead of the stored file for a moment.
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
                    // This branch stores nothing.
                    String message = response.a.i_3;
                }
            }

            @Override
            public void a(d_2<FcmTokenResponse> call, Throwable t)
            {
                // The fields and preferences keep their previous values on failure.
                requestInProgress = false;

                t.getMessage();
                pendingCall.k();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        f.b.c.a_2 actionBar = y();
        actionBar.c(true);

        // Check Google Play Services availability
        boolean isGooglePlayServicesAvailable = false;
        {
            int result;
            e_2 apiAvailability = e_2.d;
            result = apiAvailability.c(this, g.d.a.c.f.f_2.a);
            // Any non-zero result ends setup. If no dialog can be made, the activity finishes its
            // task; otherwise FinishOnDismissListener handles the dialog's dismissal.
            if (result != 0)
            {
                Dialog dialog;
                if ((!apiAvailability.f(result))
                        || (dialog = apiAvailability.d(this, result, 125, null)) == null)
                {
                    AppDialogs.W(this, getString(R.string.google_play_services_not_installed), "");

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
                apiAvailability.a(this);

                boolean servicesUtilFlag = g.d.a.c.f.h_2.a;
                g.d.a.c.c.a_2.m(true);

                String packageName = this.getPackageName();

                PackageInfo packageInfo = null;
                try
                {
                    packageInfo = g.d.a.c.f.r.c_2.a(this).a.getPackageManager().getPackageInfo(packageName, PackageManager.GET_META_DATA);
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

        // The flag is stored for onStart and onNewIntent before returning, so no navigation or
        // Firebase work runs without Play services.
        if (!(playServicesAvailable = isGooglePlayServicesAvailable)) return;

        // Read before navigation starts so the first screen can receive the link.
        Bundle mainFragmentArgs = extractDeepLinkArgs(getIntent());

        FirebaseAuth auth = FirebaseAuth.getInstance();

        boolean isSignedIn = (auth.f != null);
        boolean isSignedUpSuccessfully = App.instance.sharedPreferences.getBoolean("signed_up_in_successful", false);
        boolean hasGooglePlayServicesAccount = AppDialogs.F() || (g.c.a_2.b() != null);
        boolean hasCachedGoogleAccount = AppDialogs.F() && g.c.a_2.b() != null;

        // A mismatch between sign-in, the saved "signed_up_in_successful" flag and the account
        // check calls AppDialogs.N and starts signed out. hasCachedGoogleAccount implies
        // hasGooglePlayServicesAccount, so it triggers this path even when all three agree.
        // Example: signed in, flag true, F() true and b() non-null gives cached true, so this path
        // runs.
        if (isSignedIn != isSignedUpSuccessfully
                || isSignedIn != hasGooglePlayServicesAccount
                || hasCachedGoogleAccount)
        {
            AppDialogs.N();

            AppDialogs.A(this, mainFragmentArgs, false);
        }
        else
        {
            // States agree here, so isSignedIn is passed as is.
            AppDialogs.A(this, mainFragmentArgs, isSignedIn);
        }

        // A failed topic subscription is printed and passed to g.d.b.m.e_2.a().c; onCreate
        // continues.
        try
        {
            AppDialogs.j0("fcm_common_topic_01");
        }
        catch (Exception e)
        {
            e.printStackTrace();
            g.d.b.m.e_2.a().c(e);
        }

        // Loaded last. Each value is null until an earlier registerDevice saved it.
        SharedPreferences sharedPreferences = App.instance.sharedPreferences;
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
        // Cancelled before super so the outstanding request does not outlive the activity.
        if (pendingCall != null) pendingCall.cancel();
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);

        // Without Play services onCreate returned before navigation was set up.
        if (!playServicesAvailable) return;

        NavController navController = f.i.b.e_2.v(this, R.id.nav_host_fragment);
        // setIntent is not called, so getIntent() keeps returning the launch intent.
        Bundle args = extractDeepLinkArgs(intent);
        if (args != null)
        {
            f.t.e_2 entry = navController.c();
            // On the login screen the args are handed over under "args" instead of navigating away
            // from login.
            if (entry != null && entry.g_3.h == R.id.loginFragment)
            {
                entry.b().a("args").i(args);
            }
            else
            {
                p navOptions = new p(false, R.id.mainFragment, true, -1, -1, -1, -1);
                // Any other screen opens mainFragment with the new args.
                navController.e(R.id.mainFragment, args, navOptions);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        if (id == android.R.id.home)
        {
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

            // The version text is fixed here, not read from the package.
            versionTextView.setText(getString(R.string.version, "11.00.10", "release"));
            deviceIdTextView.setText(getString(R.string.dev_id_about, DeviceIdProvider.getDeviceId(MainActivity.this)));

            View aboutView = layoutInflater
                    .inflate(R.layout.about, null, false);

            f.b.c.g_2.a_2 alertBuilder = new f.b.c.g_2.a_2(MainActivity.this);
            alertBuilder.a.e = titleView;
            alertBuilder.d(aboutView);

            f.b.c.g_2 alertDialog = alertBuilder.a();
            alertDialog.show();

            // The listener is set after show(); the button lives in aboutView, which the dialog
            // now holds.
            aboutView.findViewById(R.id.about_close_btn).setOnClickListener(
                    new DialogDismissListener(alertDialog));
            return true;
        }
        else if (id == R.id.menu_rate_app)
        {
            g.b.a.d_2.a_2 btBuilder = new g.b.a.d_2.a_2(MainActivity.this);
            ((g.b.a.d_2.a_2) btBuilder).n = 5.0F;
            ((g.b.a.d_2.a_2) btBuilder).m = 1;
            btBuilder.l = new ActivityConnector(this);
            new g.b.a.d_2(((g.b.a.d_2.a_2) btBuilder).a, btBuilder).show();
            return true;
        }
        else if (id == R.id.menu_settings)
        {
            f.b.c.g_2.a_2 alertBuilder = new f.b.c.g_2.a_2(this, R.style.CustomAlertDialog);

            LayoutInflater layoutInflater = LayoutInflater.from(MainActivity.this);

            View titleView = layoutInflater.inflate(R.layout.dialog_header, null);
            titleView.setBackgroundColor(getResources().getColor(R.color.colorPrimary));

            TextView tv = titleView.findViewById(R.id.tv_header);
            tv.setText(R.string.settings_dialog_header);
            tv.setTextColor(Color.WHITE);

            alertBuilder.a.e = titleView;

            View dialogView = layoutInflater.inflate(R.layout.dialog_settings, null);

            SwitchCompat useGoogleMapsSwitchView = dialogView.findViewById(R.id.sw_google_maps);
            // Both switches start from the stored settings; VouchersToggleSaveListener gets the
            // switch views themselves.
            useGoogleMapsSwitchView.setChecked(AppDialogs.G(MainActivity.this));

            SwitchCompat skipNfcHintSwitchView = dialogView.findViewById(R.id.sw_nfc_hint);
            skipNfcHintSwitchView.setChecked(AppDialogs.H(MainActivity.this));

            alertBuilder.a.n = dialogView;
            alertBuilder.b(getString(R.string.settings_dialog_negative_btn), new DismissNoticeListener());
            alertBuilder.c(getString(R.string.settings_dialog_save_btn), new VouchersToggleSaveListener(
                    this,
                    useGoogleMapsSwitchView,
                    skipNfcHintSwitchView));
            alertBuilder.a.j = false;

            alertBuilder.a().show();
            return true;
        }
        else if (id == R.id.menu_sign_out)
        {
            AppDialogs.d0(MainActivity.this, true);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        MenuItem logoutMenuItem = menu.findItem(R.id.menu_sign_out);
        boolean isAppCredentialsSaved = App.instance.sharedPreferences.getBoolean("signed_up_in_successful", false);
        boolean isGoogleCredentialsExist = (FirebaseAuth.getInstance().f != null);
        // Sign-out is enabled only with both a Firebase user and the saved flag; this runs each
        // time the menu is prepared.
        logoutMenuItem.setEnabled(isGoogleCredentialsExist && isAppCredentialsSaved);

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // The token sync repeats on every start once Play services passed.
        if (!playServicesAvailable) return;

        syncFcmToken();
    }
}
