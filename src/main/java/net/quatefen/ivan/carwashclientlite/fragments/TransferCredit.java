/*
 * Lets the user build a credit sum for one device from priced toggle buttons, and starts a
 * transfer of that sum. onCreate reads the device id from the arguments, and onCreateView wires
 * the views and calls loadDevice. loadDevice gets a Firebase ID token and then requests the device
 * data in the current language, with TransferCreditCallback taking the reply. Each toggle changes
 * totalSum by the button's price and redraws the sum, which needs deviceConfig to be set. The
 * static helpers take the fragment as a parameter, and onDestroy cancels pending calls and
 * releases image targets.
 */
package net.quatefen.ivan.carwashclientlite.fragments;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import common.ui.dialogs.AppDialogs;

import com.google.firebase.auth.FirebaseAuth;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GetTokenResult;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;

import app.voucher.model.DeviceConfig;
import app.voucher.model.VoucherCard;
import app.network.ApiClient;
import app.network.api.DeviceLanguageApi;
import app.network.model.DeviceResponse;
import app.network.model.LoadPointsResponse;
import app.transfer.TransferSumCallback;
import app.transfer.TransferCreditCallback;
import app.transfer.TransferDecreaseListener;
import app.transfer.TransferIncreaseListener;
import app.transfer.TransferCreditArgs;
import app.transfer.TransferCreditToMainAction;
import app.cards.CardsViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;

import retrofit2.Call;

import net.quatefen.ivan.carwashclientlite.R;
import net.quatefen.ivan.carwashclientlite.components.LayoutNamePrice;
import net.quatefen.ivan.carwashclientlite.components.ProgButton;
import net.quatefen.ivan.carwashclientlite.models.TransferToMainDataModel;

/**
 * The fragment is the OnCheckedChangeListener for its ProgButtons. Its fields are public, and
 * several helper classes receive the fragment itself rather than single values.
 */
public class TransferCredit extends Fragment implements CompoundButton.OnCheckedChangeListener {

    public View devPanel, progressView;
    public RefreshLayout swipeRefresh;
    public View lcdLayout;
    public AppCompatTextView lcdText;
    public LinearLayoutCompat keyboardLayout;
    public Button decButton, incButton, sendButton;

    public AlertDialog unusedDialog = null;
    public AlertDialog dialog = null;
    public final List<ProgButton> buttons = new ArrayList<>();
    /**
     * Running total in minor units of the device currency. It is only changed in onCheckedChanged,
     * and updateSumText divides it for display.
     */
    public int totalSum = 0;
    public Drawable onDrawable, offDrawable;
    /**
     * Moves up and down together with totalSum in onCheckedChanged.
     */
    public int pendingSum = 0;
    /**
     * Picasso keeps only a weak reference to a Target, so this set holds each target strongly
     * until it succeeds, fails or is cleared.
     */
    public final Set<Target> pendingImageTargets = new HashSet<>();

    public final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Every view given this listener must be a LayoutNamePrice, or the cast throws. A tap
            // on the row flips its ProgButton, and that change reaches onCheckedChanged when this
            // fragment is the button's listener.
            LayoutNamePrice layoutNamePrice = (LayoutNamePrice) view;
            ProgButton button = layoutNamePrice.getProgButton();
            button.toggle();
        }
    };

    public Call<DeviceResponse> vouchersRequest;

    /**
     * Guarded by loadLock, so loadDevice runs its body at most once per instance.
     */
    public boolean loadStarted;
    public final Object loadLock = new Object();

    public CardsViewModel viewModel;

    public String devId = null;

    public Call<LoadPointsResponse> request;

    public float minTextSize = Float.MAX_VALUE;
    public int pendingCount = 0;

    public final Set<AppCompatTextView> textViews = new HashSet<>();
    public DeviceConfig deviceConfig;
    /**
     * Guarded by transferLock in startTransfer, so a second tap while a transfer is running is
     * ignored.
     */
    public boolean transferring;
    public final Object transferLock = new Object();

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        viewModel = new ViewModelProvider(this).get(CardsViewModel.class);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // With arguments present, devId must exist and be non-null, or IllegalArgumentException is
        // thrown. With no arguments at all, devId stays null.
        Bundle arguments = getArguments();
        String id;
        if (arguments != null) {
            HashMap<String, Object> map = new HashMap<>();
            arguments.setClassLoader(TransferCreditArgs.class.getClassLoader());
            if (!arguments.containsKey("devId")) {
                throw new IllegalArgumentException("Required argument \"devId\" is missing and does not have an android:defaultValue");
            }
            String string = arguments.getString("devId");
            if (string == null) {
                throw new IllegalArgumentException("Argument \"devId\" is marked as non-null but was passed a null value.");
            }
            map.put("devId", string);
            // Reading the value back from the map gives the same string that was just checked.
            id = (String) map.get("devId");
        } else {
            id = null;
        }
        devId = id;

        // Both drawables are loaded once here and shared by every button, because each toggle
        // reuses the same instance.
        offDrawable = getResources().getDrawable(R.drawable.button_off, null);
        onDrawable = getResources().getDrawable(R.drawable.button_on, null);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_transfer_credit, container, false);

        devPanel = view.findViewById(R.id.lt_dev_panel);
        progressView = view.findViewById(R.id.progress);

        swipeRefresh = (RefreshLayout) view.findViewById(R.id.lt_swipe_refresh);
        ClassicsHeader indicator = new ClassicsHeader(requireContext());
        indicator.setEnableLastTime(false);
        swipeRefresh.setRefreshHeader(indicator);
        // A drag rate of 0 and a disabled refresh mean that pulling does nothing. The header, 150
        // units tall, is never triggered by the user.
        float offset = 150f;
        swipeRefresh.setHeaderHeight(offset);
        swipeRefresh.setDragRate(0f);
        swipeRefresh.setEnableRefresh(false);

        lcdLayout = view.findViewById(R.id.lcd_layout);
        lcdText = view.findViewById(R.id.tv_lcd);
        keyboardLayout = view.findViewById(R.id.lt_keyboard);
        decButton = view.findViewById(R.id.btn_dec_sum);
        decButton.setOnClickListener(new TransferDecreaseListener(this));
        incButton = view.findViewById(R.id.btn_inc_sum);
        incButton.setOnClickListener(new TransferIncreaseListener(this));
        sendButton = view.findViewById(R.id.btn_send);

        // Because of the loadStarted guard, a recreated view does not issue a second device
        // request.
        loadDevice(devId);

        return view;
    }

    /**
     * Turning loading off hides only the progress view. devPanel stays hidden until something else
     * makes it visible.
     */
    public final void setLoading(boolean loading) {
        if (loading) {
            devPanel.setVisibility(View.GONE);
            progressView.setVisibility(View.VISIBLE);
        } else {
            progressView.setVisibility(View.GONE);
        }
    }

    public final void loadDevice(String devId) {

        // The flag is set before the sign-in check. A call that ends in the not-signed-in error
        // therefore still counts as the one started load.
        synchronized (loadLock) {
            if (loadStarted) {
                return;
            }
            loadStarted = true;
        }

        FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
        if (firebaseUser == null) {
            AppDialogs.showError(getContext(), getString(R.string.not_signed_in), "");
            AppDialogs.updateActivity(getActivity(), true);
        } else {
            // Passing false reuses the cached token unless it has expired. The listener runs on
            // the main thread, so it can touch views directly.
            firebaseUser.getIdToken(false)
                    .addOnCompleteListener(TaskExecutors.MAIN_THREAD, new OnCompleteListener<GetTokenResult>() {
                        @Override
                        public void onComplete(Task<GetTokenResult> task) {
                            // When isAdded() is false by the time the token arrives, the result is
                            // dropped and no request is sent.
                            if (isAdded()) {
                                if (task.isSuccessful()) {
                                    // A missing result gives a null token, which is still passed
                                    // to createService.
                                    String token = task.getResult() != null ? task.getResult().getToken() : null;
                                    setLoading(true);
                                    // This is the default locale's ISO language code, for example
                                    // "en", and it is sent with devId.
                                    String language = Locale.getDefault().getLanguage();
                                    vouchersRequest = ApiClient.createService(DeviceLanguageApi.class, token)
                                            .getDeviceLanguage(devId, language);
                                    // Kept in a field so onDestroy() can cancel it.
                                    vouchersRequest.enqueue(new TransferCreditCallback(TransferCredit.this));
                                } else {
                                    AppDialogs.showError(getContext(), getString(R.string.not_signed_in), "");
                                    AppDialogs.updateActivity(getActivity(), true);
                                }
                            }
                        }
                    });
        }
    }

    @Override
    public void onDestroy() {
        // Both network calls are cancelled so that their callbacks do not act on a destroyed
        // fragment.
        if (vouchersRequest != null) {
            vouchersRequest.cancel();
        }
        if (request != null) {
            request.cancel();
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Clearing the set drops the strong references. Any unfinished Picasso loads can then be
        // collected.
        pendingImageTargets.clear();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Buttons are redrawn from their checked state alone: checked ones get onDrawable and the rest
     * get offDrawable.
     */
    public static void updateButtonBackgroundsAfterTotalChange(final TransferCredit instance) {
        for (ProgButton button : instance.buttons) {
            button.setBackground(button.isChecked() ? instance.onDrawable : instance.offDrawable);
        }
    }

    /**
     * totalSum is kept in minor units and divided by the valuta divider before formatting. For
     * example, 1250 with divider 100 and format "%.2f" gives "12.50". Locale.US fixes '.' as the
     * decimal separator. deviceConfig must be set before the first call. A divider of 0 gives
     * Infinity, not an exception.
     */
    public final void updateSumText() {
        String format = deviceConfig.getValutaFormat();
        Locale locale = Locale.US;
        // intValue() unboxes the divider, so a null divider throws NullPointerException before any
        // formatting happens.
        String valueAsText = String.format(locale, format, (float) totalSum / deviceConfig.getValutaDivider().intValue());
        lcdText.setText(valueAsText);
    }

    /**
     * w and h are dimension resource ids, as resizeDimen expects, not pixel sizes. iconUrl is
     * appended to a fixed image root.
     */
    public void loadImageInto(final View view, String iconUrl, @DrawableRes int placeholderResId, int w, int h, String color) {
        Target t = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                if (isAdded()) {
                    Drawable d = new BitmapDrawable(getResources(), bitmap);

                    // parseColor throws on an unknown color string. The first call only probes the
                    // value, so an invalid color falls back to the untinted bitmap instead of
                    // crashing.
                    if (color != null) {
                        boolean isColorValid = true;
                        try {
                            Color.parseColor(color);
                        } catch (Throwable t) {
                            isColorValid = false;
                        }
                        if (isColorValid) {
                            int colorInt = Color.parseColor(color);
                            Drawable tinted = AppDialogs.tintDrawable(colorInt, d);
                            view.setBackground(tinted);
                        } else {
                            view.setBackground(d);
                        }
                    } else {
                        view.setBackground(d);
                    }
                    // A target is released only on success or failure. If isAdded() is false at that
                    // point, it stays in the set until onDestroy() clears it.
                    pendingImageTargets.remove(this);
                }
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
                if (isAdded()) {
                    view.setBackground(placeHolderDrawable);
                }
            }

            @Override
            public void onBitmapFailed(Exception exception, Drawable errorDrawable) {
                if (isAdded()) {
                    view.setBackground(errorDrawable);
                    pendingImageTargets.remove(this);
                }
            }
        };
        // The target is added before into(), so it is already held strongly when Picasso starts
        // the load.
        pendingImageTargets.add(t);
        String rootUrl = "https://images.carwash.example/images/new/";
        String path = rootUrl + iconUrl;
        RequestCreator creator = Picasso.get().load(path);
        // The image is fitted inside w by h, keeping its aspect ratio, and onlyScaleDown prevents
        // enlarging a smaller image.
        creator.resizeDimen(w, h);
        creator.centerInside();
        creator.onlyScaleDown();
        // The placeholder resource must be non-zero; it is also used for errors.
        creator.placeholder(placeholderResId);
        creator.error(placeholderResId);
        creator.into(t);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean val) {
        // Only ProgButton instances may use this listener. For example, checking buttons priced
        // 500 and 300 gives totalSum 800, and unchecking the 500 button leaves 300. pendingSum
        // follows the same steps.
        ProgButton btn = (ProgButton) buttonView;
        int amountToChange = btn.getPrice();
        if (val) {
            totalSum += amountToChange;
            pendingSum += amountToChange;
            btn.setBackground(onDrawable);
        } else {
            totalSum -= amountToChange;
            pendingSum -= amountToChange;
            btn.setBackground(offDrawable);
        }

        // deviceConfig must already be set by the time any button is toggled.
        updateSumText();
    }

    /**
     * Pops back only when isAdded() is true. A failure in navigation is recorded to Crashlytics rather
     * than thrown.
     */
    public static void navigateBack(final TransferCredit instance) {
        if (instance.isAdded()) {
            try {
                Navigation.findNavController(instance.getActivity(), R.id.nav_host_fragment).popBackStack();
            } catch (Throwable t) {
                FirebaseCrashlytics.getInstance().recordException(t);
            }
        }
    }

    /**
     * Only the points of vouchers that are active and not expired are summed. For example, an
     * active voucher with 100, an active expired one with 50 and an inactive one with 30 give 100.
     * A null list gives 0.
     */
    public static int sumEligibleAmounts(TransferCredit instance, List<VoucherCard> activeVouchersList) {
        Objects.requireNonNull(instance);
        int sum = 0;
        if (activeVouchersList != null) {
            for (VoucherCard voucherCard : activeVouchersList) {
                if (voucherCard.isActive()) {
                    if (!voucherCard.isExpired()) {
                        int pointsBalance = voucherCard.getPointsBalance();
                        sum += pointsBalance;
                    }
                }
            }
        }
        return sum;
    }

    /**
     * deviceConfig and totalSum are captured here and passed to TransferSumCallback with the
     * user's token.
     */
    public static void startTransfer(final TransferCredit instance, DeviceConfig deviceConfig, final int totalSum) {
        boolean alreadyRunning = false;

        // The flag is checked and set in one locked step. Only the first caller gets past it.
        synchronized (instance.transferLock) {
            if (instance.transferring) {
                alreadyRunning = true;
            } else {
                instance.transferring = true;
            }
        }

        if (alreadyRunning) {
            return;
        }

        // As in loadDevice, the flag is already set when the not-signed-in path is taken.
        FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
        if (firebaseUser == null) {
            AppDialogs.showError(instance.getContext(), instance.getString(R.string.not_signed_in), "");
            AppDialogs.updateActivity(instance.getActivity(), true);
        } else {
            firebaseUser.getIdToken(false)
                    .addOnCompleteListener(TaskExecutors.MAIN_THREAD, new TransferSumCallback(instance, deviceConfig, totalSum));
        }
    }

    /**
     * The model travels under the "transferredSumData" key. The action is always built, but
     * navigation happens only when isAdded() is true, and failures are recorded instead of thrown.
     */
    public static void navigateWithResult(final TransferCredit instance, final TransferToMainDataModel model) {
        Objects.requireNonNull(instance);
        // The action starts with no arguments, and the model is placed directly into its values
        // map.
        TransferCreditToMainAction action = new TransferCreditToMainAction(null);
        action.values.put("transferredSumData", model);
        if (instance.isAdded()) {
            try {
                NavHostFragment.findNavController(instance).navigate(action);
            } catch (Throwable t) {
                FirebaseCrashlytics.getInstance().recordException(t);
            }
        }

    }
}
