/*
 * Signs the user in to Firebase with a Facebook or Google account and keeps the login screen's
 * loading state in step. Facebook results pass from onActivityResult through callbackManager to
 * loginCallback. The Google path signs the shared client out first, then gets its result in
 * onActivityResult under request code 110. Both paths build an AuthCredential for
 * signInWithCredential. There, a lock-guarded signingIn flag lets one success go on to fetch an ID
 * token, and a failure logs out of both providers. callbackManager is made in onCreate before
 * onCreateView registers on it, and onDestroy unregisters it and dismisses leftovers.
 */
package net.quatefen.ivan.carwashclientlite.fragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.navigation.fragment.NavHostFragment;

import com.facebook.FacebookException;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.firebase.auth.FirebaseAuth;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.navigation.NavBackStackEntry;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.GetTokenResult;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.GoogleAuthCredential;

import app.network.model.SignUpInResponse;
import app.transfer.GoogleSignInListener;
import app.transfer.LoginBundleObserver;
import app.transfer.CompanyNameClickListener;
import app.transfer.CompanyLogoClickListener;
import app.transfer.SignInIntentListener;
import app.ui.click.DebouncedClickListener;
import common.ui.dialogs.AppDialogs;

import java.lang.ref.WeakReference;
import java.util.Arrays;

import retrofit2.Call;

import net.quatefen.ivan.carwashclientlite.App;
import net.quatefen.ivan.carwashclientlite.MainActivity;
import net.quatefen.ivan.carwashclientlite.R;

public class LoginFragment extends Fragment {
    public final static int DEFAULT_FLAG = 0;

    /**
     * Shared by the Facebook button and onActivityResult: it is created in onCreate, registered in
     * onCreateView, fed every activity result, and unregistered in onDestroy.
     */
    public CallbackManager callbackManager;

    public AppCompatImageView ivCompanyName;
    public AppCompatImageView ivCompanyLogo;
    public LoginButton facebookLoginButton;
    public SignInButton googleLoginButton;

    /**
     * Cleared in onDestroyView, so setLoading skips the bar once the view is gone.
     */
    public ContentLoadingProgressBar progressBar;

    public AlertDialog dialog = null;
    /**
     * Guards signingIn so that the check and the set in signInWithCredential's completion happen
     * as one step.
     */
    public final Object lock = new Object();
    /**
     * Becomes true on the first successful Firebase sign-in, and later successful completions then
     * return without fetching a token. Nothing in this class sets it back to false.
     */
    public boolean signingIn = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FragmentActivity activity = this.getActivity();

        if (activity != null) {
            // The host must be a MainActivity, or this cast throws ClassCastException; a null
            // activity just skips the token sync.
            MainActivity mainActivity = (MainActivity) activity;

            mainActivity.syncFcmToken();
        }

        // This must exist before onCreateView registers on it. Registration and removal accept
        // only the CallbackManagerImpl the factory makes.
        this.callbackManager = CallbackManager.Factory.create();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_login, container, false);

        this.progressBar = rootView.findViewById(R.id.progress_bar);

        this.ivCompanyName = rootView.findViewById(R.id.iv_company_name);

        this.ivCompanyName.setOnClickListener(new CompanyNameClickListener(this));

        this.ivCompanyLogo = rootView.findViewById(R.id.iv_company_logo);

        this.ivCompanyLogo.setOnClickListener(new CompanyLogoClickListener(this));

        this.facebookLoginButton = rootView.findViewById(R.id.btn_fb_login);
        // Each login through this button asks Facebook for these two permissions.
        this.facebookLoginButton.setPermissions(Arrays.asList("email", "public_profile"));
        // Ties the login flow to this fragment, so the result comes back through this fragment's
        // onActivityResult.
        this.facebookLoginButton.setFragment(this);
        this.facebookLoginButton.setLoginText(this.getString(R.string.btn_fb_log_in_txt));
        this.facebookLoginButton.setLogoutText(this.getString(R.string.btn_fb_log_out_txt));
        this.facebookLoginButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Loading starts only when no Facebook access token is current; with a token
                // present the button shows its logout text, so the press is not a login.
                if (AccessToken.getCurrentAccessToken() == null) {
                    setLoading(true);
                }
            }
        });

        // Register the login callback with the callback manager, under the Facebook login request
        // code that removal uses too. Any other callbackManager type than CallbackManagerImpl
        // fails at once with FacebookException. A second registration replaces the first.
        this.facebookLoginButton.registerCallback(this.callbackManager, this.loginCallback);

        this.googleLoginButton = rootView.findViewById(R.id.btn_google_login);
        this.googleLoginButton.setStyle(1, 1);
        this.googleLoginButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // The buttons stay disabled until a cancel or failure path, or onDestroyView,
                // calls setLoading(false).
                setLoading(true);

                // The app-wide client, the same one that is signed out again when Firebase sign-in
                // fails.
                final GoogleSignInClient signInClient = App.instance.googleSignInClient;

                // Signing out first drops any account the client still holds. The listener runs on
                // the main thread whether the sign-out succeeded or failed.
                Task<Void> task = signInClient.signOut();
                task.addOnCompleteListener(TaskExecutors.MAIN_THREAD, new SignInIntentListener(LoginFragment.this, signInClient));
            }
        });

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // With no current back-stack entry no observer is added, so a value stored under "args" is
        // never seen.
        NavBackStackEntry entry = NavHostFragment.findNavController(this).getCurrentBackStackEntry();
        if (entry != null) {
            // The observer is bound to the view lifecycle: it stops at onDestroyView, and a value
            // already stored under "args" is delivered once the view is started.
            LiveData liveData = entry.getSavedStateHandle().getLiveData("args");
            LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
            liveData.observe(viewLifecycleOwner, new LoginBundleObserver(LoginFragment.this));
        }
    }

    /**
     * Registered on the Facebook button in onCreateView. Success hands off to Firebase and leaves
     * loading on, while cancel and error turn it off.
     */
    public final FacebookCallback<LoginResult> loginCallback = new FacebookCallback<LoginResult>() {
        @Override
        public void onSuccess(LoginResult loginResult) {
            // The Facebook access token string becomes the Firebase credential.
            signInWithCredential(FacebookAuthProvider.getCredential(loginResult.getAccessToken().getToken()));
        }

        @Override
        public void onCancel() {
            setLoading(false);
        }

        @Override
        public void onError(FacebookException e) {
            setLoading(false);
            AppDialogs.showError(getContext(), getString(R.string.error_signing_in), e.getMessage());
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forward the result to the facebook callback registered for this request code, else to
        // the SDK-wide one, if any.
        this.callbackManager.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 110) {
            // Google sign in intent.
            GoogleSignInResult result;
            // A missing result intent counts as an internal error. Status.RESULT_INTERNAL_ERROR
            // carries code 8, so the catch below shows the internal-error message.
            if (data == null) {
                result = new GoogleSignInResult(null, Status.RESULT_INTERNAL_ERROR);
            } else {
                // Either extra may be absent, and each absent read yields null.
                Status status = (Status) data.getParcelableExtra("googleSignInStatus");
                GoogleSignInAccount signedInAccount = (GoogleSignInAccount) data.getParcelableExtra("googleSignInAccount");
                // An account in the extras wins over any status. Without an account, the extra
                // status is used, and Status.RESULT_INTERNAL_ERROR replaces a missing one.
                if (signedInAccount == null) {
                    result = new GoogleSignInResult(null, status == null ? Status.RESULT_INTERNAL_ERROR : status);
                } else {
                    result = new GoogleSignInResult(signedInAccount, Status.RESULT_SUCCESS);
                }
            }

            GoogleSignInAccount resultAccount = result.getSignInAccount();
            // The task succeeds only when result.getStatus().isSuccess() holds and an account is present. Otherwise
            // it fails with the status from result.getStatus().
            Task<GoogleSignInAccount> task = result.getStatus().isSuccess() && resultAccount != null
                    ? Tasks.forResult(resultAccount)
                    : Tasks.forException(new ApiException(result.getStatus()));

            try {
                // The task is already complete, so getResult returns at once or rethrows the
                // ApiException built above with its status.
                GoogleSignInAccount acct = task.getResult(ApiException.class);

                // The Google ID token alone makes the Firebase credential; no access token is
                // passed.
                AuthCredential credential = new GoogleAuthCredential(acct.getIdToken(), null);
                signInWithCredential(credential);
            } catch (ApiException e) {
                // Loading ends before the message is built, so the buttons are usable again behind
                // the error dialog.
                this.setLoading(false);

                // Context is null when the fragment is detached, and each known code then falls
                // back to a fixed English text. For example, code 12501 gives
                // R.string.sign_in_canceled when attached and "Sign in canceled." when not.
                Context context = this.getContext();

                int statusCode = e.getStatusCode();
                String message;
                switch (statusCode) {
                    case 4:
                        message = context == null ? "Sign in required."
                                : context.getString(R.string.sign_in_required);
                        break;
                    case 5:
                        message = context == null ? "Invalid account."
                                : context.getString(R.string.invalid_account);
                        break;
                    case 7:
                        message = context == null ? "Network error."
                                : context.getString(R.string.network_error);
                        break;
                    case 8:
                        message = context == null ? "Internal error."
                                : context.getString(R.string.internal_error);
                        break;
                    case 10:
                        message = context == null ? "Developer error."
                                : context.getString(R.string.developer_error);
                        break;
                    case 15:
                        message = context == null ? "Timeout."
                                : context.getString(R.string.timeout);
                        break;
                    case 16:
                        message = context == null ? "Canceled."
                                : context.getString(R.string.canceled);
                        break;
                    case 17:
                        message = context == null ? "API not connected."
                                : context.getString(R.string.api_not_connected);
                        break;
                    case 12500:
                        message = context == null ? "Sign in failed."
                                : context.getString(R.string.sign_in_failed);
                        break;
                    case 12501:
                        message = context == null ? "Sign in canceled."
                                : context.getString(R.string.sign_in_canceled);
                        break;
                    case 12502:
                        message = context == null ? "Sign in currently in progress."
                                : context.getString(R.string.sign_in_currently_in_process);
                        break;
                    default:
                        // Codes without a case use the library's name for the code, with no string
                        // resource.
                        message = CommonStatusCodes.getStatusCodeString(statusCode);
                        break;
                }

                AppDialogs.showError(this.getContext(), this.getString(R.string.error_signing_in), message);
            }
        }
    }

    @Override
    public void onDestroyView() {
        // The bar must be hidden while progressBar is still set. Clearing it afterwards makes
        // later asynchronous setLoading calls touch only the buttons.
        this.setLoading(false);
        this.progressBar = null;

        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // The button is null when onCreateView never ran; removal uses the same manager that
        // registration used.
        if (this.facebookLoginButton != null) {
            // Unregister the login callback from the callback manager.
            this.facebookLoginButton.unregisterCallback(this.callbackManager);
        }

        // Aborts the stored Retrofit call, if one was set.
        if (this.pendingRequest != null) {
            this.pendingRequest.cancel();
        }

        // Each dialog is dismissed only while it is showing, so neither outlives the fragment.
        if (this.alertDialog != null && this.alertDialog.isShowing()) {
            this.alertDialog.dismiss();
        }

        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }

        super.onDestroy();
    }

    /**
     * Common end of both login paths: the credential comes from loginCallback for Facebook or from
     * the Google branch of onActivityResult.
     */
    public final void signInWithCredential(AuthCredential credential) {
        Task<AuthResult> task = FirebaseAuth.getInstance().signInWithCredential(credential);

        // Captured here because the completion listener below is scoped to this activity.
        final FragmentActivity activity = this.getActivity();

        OnCompleteListener<AuthResult> completeListener = new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(Task<AuthResult> task) {
                if (task.isSuccessful()) {
                    synchronized (LoginFragment.this.lock) {
                        if (LoginFragment.this.signingIn) {
                            return;
                        }

                        LoginFragment.this.signingIn = true;
                    }

                    // A successful task leaves a signed-in user, so getCurrentUser is used without
                    // a null check. Passing false reuses a cached ID token unless it has expired.
                    // GoogleSignInListener receives the token result for both Facebook and Google
                    // sign-ins.
                    Task<GetTokenResult> tokenTask = FirebaseAuth.getInstance().getCurrentUser().getIdToken(false);
                    tokenTask.addOnCompleteListener(TaskExecutors.MAIN_THREAD, new GoogleSignInListener(LoginFragment.this));
                } else {
                    // Logging out of both providers lets the next attempt start with no provider
                    // session; the Google sign-out result is not awaited.
                    LoginManager.getInstance().logOut();

                    App.instance.googleSignInClient.signOut();

                    // A task that failed without an exception gets "Unknown error.", while an
                    // exception with a null message leaves msg null.
                    String msg = task.getException() != null ? task.getException().getMessage() : "Unknown error.";

                    // The host-lookup failure text is replaced by the localized network-error
                    // string; any other message is shown as it came.
                    if (msg != null && msg.contains("No address associated with hostname")) {
                        msg = LoginFragment.this.getString(R.string.network_error);
                    }

                    AppDialogs.showError(LoginFragment.this.getContext(), LoginFragment.this.getString(R.string.firebase_sign_with_credentials_failed_msg), msg);

                    LoginFragment.this.setLoading(false);
                }
            }
        };

        // Add the listener and remove it again when the activity stops.
        task.addOnCompleteListener(activity, completeListener);
    }

    public Call<SignUpInResponse> pendingRequest;
    public AlertDialog alertDialog = null;

    /**
     * The buttons are enabled exactly when not loading. Each view is null-checked because
     * callbacks and onDestroyView call this after progressBar may already be cleared.
     */
    public final void setLoading(boolean isLoading) {
        boolean isEnabled = !isLoading;
        if (this.googleLoginButton != null) {
            this.googleLoginButton.setEnabled(isEnabled);
        }

        if (this.facebookLoginButton != null) {
            this.facebookLoginButton.setEnabled(isEnabled);
        }

        // Read once into a local so the null check and the call use the same reference.
        ContentLoadingProgressBar progressBar = this.progressBar;
        if (progressBar != null) {
            if (isLoading) {
                // Show the bar after a delay of 500 ms.
                progressBar.show();
            } else {
                // Hide the bar, keeping it visible for at least 500 ms once shown.
                progressBar.hide();
            }
        }
    }

    /**
     * Opens the fixed web address in an app that handles browsable VIEW intents.
     */
    public final void openWebsite() {
        Intent httpIntent = new Intent();
        httpIntent.setAction(Intent.ACTION_VIEW);
        httpIntent.addCategory(Intent.CATEGORY_BROWSABLE);
        httpIntent.setData(Uri.parse("https://vendor.example"));
        this.startActivity(httpIntent);
    }
}
