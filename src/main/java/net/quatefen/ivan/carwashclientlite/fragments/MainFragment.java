/*
 * Runs the main screen: a list of voucher owners, swipe-to-refresh, a scan button and an NFC
 * button, with owners or a single voucher loaded from the REST API after getting a Firebase ID
 * token for the signed-in user. onCreate must run before onCreateView, because it sets the NFC
 * flag, the three button drawables and the owners adapter. Navigation arguments are copied into
 * pending fields in onCreate, and onResume consumes each one once. Busy flags, each guarded by its
 * own lock object, let only one request of each kind start. onDestroy cancels the stored Retrofit
 * calls.
 */
package net.quatefen.ivan.carwashclientlite.fragments;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.net.Uri;
import android.nfc.NfcAdapter;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import com.google.android.gms.common.util.Strings;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GetTokenResult;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.main.adapter.OwnerAdapter;
import app.network.ApiClient;
import app.network.model.VoucherCardResponse;
import app.network.model.VoucherListResponse;
import app.network.api.VoucherByIdApi;
import app.network.api.VoucherInfoApi;
import retrofit2.Call;
import app.card.data.LoadCardListCopy;
import app.card.data.CardDaoImpl;
import app.card.data.CardListObserver;
import app.card.data.CardRepository;
import app.card.data.InsertCardsTask;
import app.ui.dialog.DismissInfoListener;
import app.ui.dialog.DismissWarningListener;
import app.ui.dialog.ExpiredVouchersToggleListener;
import app.ui.dialog.ZeroSumVouchersToggleListener;
import app.transfer.ConnectivityFragment;
import app.transfer.MainFocusListener;
import app.transfer.MainFragmentAnimatorListener;
import app.transfer.MainFragmentArgs;
import app.transfer.MainFragmentClickListener;
import app.transfer.MainFragmentSignInListener;
import app.transfer.MainListObserver;
import app.transfer.NfcSettingsListener;
import app.transfer.ScannedVoucherObserver;
import app.transfer.SignInCompleteListener;
import app.transfer.TransferConfirmListener;
import app.transfer.VoucherInfoCallback;
import app.transfer.VouchersCallback;
import app.ui.click.DebouncedClickListener;
import common.ui.dialogs.AppDialogs;
import app.voucher.model.GroupedSum;
import app.voucher.model.VoucherCard;
import app.device.BeepPlayer;
import app.device.NetworkChangeReceiver;
import app.cards.CardsViewModel;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.quatefen.ivan.carwashclientlite.App;
import net.quatefen.ivan.carwashclientlite.R;
import net.quatefen.ivan.carwashclientlite.models.TransferToMainDataModel;

/**
 * Extends ConnectivityFragment, which supplies connectivityMonitor and calls
 * onConnectivityChanged. The fragment is also the OwnerAdapter's click target, so every row click
 * arrives with the adapter position of an entry in owners.
 */
public class MainFragment extends ConnectivityFragment implements OwnerAdapter.OwnerClickListener {

    public static final int INITIAL_PAGE = 0;

    public Button scanVoucherButton;

    public View progressView;

    public RefreshLayout refreshLayout;

    /**
     * Holds the last single-voucher request so that onDestroy can cancel it if it is still
     * running.
     */
    public Call<VoucherCardResponse> voucherInfoCall = null;

    public final Object voucherLock = new Object();
    /**
     * fetchUserVouchers tests and sets this flag under voucherLock, so only the first caller goes
     * on. Nothing in this class sets it back to false.
     */
    public boolean vouchersLoading = false;

    /**
     * Holds the last owner-list request so that onDestroy can cancel it.
     */
    public Call<VoucherListResponse> ownersCall = null;

    public final Object ownersLock = new Object();
    /**
     * fetchOwners tests and sets this flag under ownersLock, so that only one owner-list token
     * request starts at a time. This class only ever sets it to true.
     */
    public boolean ownersLoading = false;

    public final Object refreshLock = new Object();
    /**
     * refreshData checks and sets this flag under refreshLock. Unlike fetchOwners, which
     * refreshData calls before this check, it guards only the token request that follows.
     */
    public boolean refreshing = false;

    /**
     * The four pending fields come from the navigation arguments in onCreate. onResume clears each
     * one before acting on it.
     */
    public String pendingCardNumber;
    public String pendingTransferId;
    public String pendingDeviceId;
    public TransferToMainDataModel pendingTransfer;

    public final Object transferLock = new Object();
    /**
     * onResume reads the old value and sets it to true in a single locked step, so that two passes
     * cannot both start a transfer.
     */
    public boolean transferring = false;

    public final Map<Integer, GroupedSum> ownerById = new HashMap<>();
    /**
     * This same list instance is handed to the adapter in onCreate, and the click handlers index
     * into it by adapter position. Its order must therefore match the rows on screen.
     */
    public final List<GroupedSum> owners = new ArrayList<>();
    public OwnerAdapter ownersAdapter;

    /**
     * This call and cardsCall are only cancelled in this class, in onDestroy, and only when they
     * are non-null.
     */
    public Call<VoucherListResponse> transactionsCall = null;
    public Call<VoucherCardResponse> cardsCall = null;

    /**
     * Both dialogs are dismissed in onDestroyView if they are showing, so that neither outlives
     * the fragment's view.
     */
    public AlertDialog networkErrorDialog = null;
    public AlertDialog updateRequiredDialog = null;
    public CardsViewModel viewModel;

    /**
     * Green means an adapter is present and enabled, red means present but disabled, and gray
     * means the device has no adapter. updateNfcButton picks among them.
     */
    public RippleDrawable nfcGreenDrawable;
    public RippleDrawable nfcRedDrawable;
    public RippleDrawable nfcGrayDrawable;
    public boolean nfcAvailable;
    public Button enableNfcButton;

    /**
     * Only created on API 23 and above. It stays null on older devices, which is why onPause and
     * onResume check it before use.
     */
    public ValueAnimator pulseAnimator;
    public Drawable scanButtonForeground;
    public RecyclerView ownersList;
    public TextView hintView;
    public TextView alertView;

    /**
     * Disables the scan button and shows the progress view while loading, and does the reverse
     * otherwise. fetchUserVouchers calls it with true just before it sends its request.
     */
    public final void setLoading(boolean loading) {
        if (loading) {
            scanVoucherButton.setEnabled(false);
            progressView.setVisibility(View.VISIBLE);
        } else {
            scanVoucherButton.setEnabled(true);
            progressView.setVisibility(View.GONE);
        }
    }

    /**
     * Inflates the layout, wires the refresh, NFC and scan controls, and attaches the adapter
     * built in onCreate. It returns the root view, which onResume and the hint methods rely on
     * through hintView, alertView and scanVoucherButton.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        final View rootView = inflater.inflate(R.layout.fragment_main, container, false);

        //get a progress view
        progressView = rootView.findViewById(R.id.progress);

        //swipe to refresh
        refreshLayout = (RefreshLayout) rootView.findViewById(R.id.lt_swipe_refresh);
        // A swipe runs refreshData, which also starts fetchOwners.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                refreshData();
            }
        });

        //enable nfc button
        enableNfcButton = (Button) rootView.findViewById(R.id.btn_enable_nfc);

        // This relies on nfcAvailable and the three NFC drawables, which onCreate sets; onCreate must run before
        // the view is created.
        updateNfcButton();

        // The debounced listener filters out rapid repeat taps. It then takes one of three
        // branches: no adapter, adapter already on, or adapter off.
        enableNfcButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {

                // Without an NFC adapter there is nothing to enable, so it only shows a warning
                // dialog.
                if (!nfcAvailable) {

                    Context ctx = MainFragment.this.getContext();

                    AppDialogs.showIconAlert(ctx, R.style.CustomAlertDialog, null,
                            ctx.getString(R.string.no_nfc_adapter_heading),
                            ctx.getString(R.string.no_nfc_adapter_content),
                            new DismissWarningListener());
                } else if (isNfcEnabled()) {

                    // The adapter is present and already enabled, so it shows an info dialog and
                    // does not open settings.
                    Context ctx = MainFragment.this.getContext();

                    AppDialogs.showIconAlert(ctx, R.style.CustomAlertDialog, null,
                            ctx.getString(R.string.nfc_already_enabled_heading),
                            ctx.getString(R.string.nfc_already_enabled_content),
                            new DismissInfoListener());
                } else {

                    // While the hint preference is on, the user sees an explanation dialog first,
                    // and its OK button goes through NfcSettingsListener. Once the hint is turned
                    // off, settings open directly.
                    if (AppDialogs.isNfcHintEnabled(MainFragment.this.getContext())) {

                        Context ctx = MainFragment.this.getContext();

                        final NfcSettingsListener settingsListener = new NfcSettingsListener(MainFragment.this);

                        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(ctx, R.style.CustomAlertDialog);

                        final LayoutInflater inflater = LayoutInflater.from(ctx);

                        //header
                        View header = inflater.inflate(R.layout.dialog_header, null);
                        header.setBackgroundColor(ctx.getResources().getColor(R.color.colorPrimary));
                        final TextView textViewHeader = (TextView) header.findViewById(R.id.tv_header);
                        textViewHeader.setText(R.string.enable_nfc_hint_header);
                        textViewHeader.setTextColor(Color.WHITE);
                        dialogBuilder.setCustomTitle(header);

                        //contents
                        final View dialogContent = inflater.inflate(R.layout.dialog_nfc_hint, null);
                        final TextView textViewDialogContent = (TextView) dialogContent.findViewById(R.id.tv_dialog_content);
                        final String text = ctx.getString(R.string.nfc_hint_dialog_text);
                        // The string resource holds HTML markup, which is parsed so that
                        // formatting shows in the dialog.
                        final CharSequence fromHtml = Html.fromHtml(text);
                        textViewDialogContent.setText(fromHtml);

                        final AppCompatCheckBox hideHintCheckBox = (AppCompatCheckBox) dialogContent.findViewById(R.id.cb_do_not_show);
                        // Ticking the box is handled by the listener with the context, which is
                        // how the dialog can be suppressed on later taps.
                        hideHintCheckBox.setOnCheckedChangeListener(new ExpiredVouchersToggleListener(ctx));

                        dialogBuilder.setView(dialogContent);
                        dialogBuilder.setPositiveButton("OK", settingsListener);
                        // The dialog cannot be dismissed with back or an outside tap; only OK
                        // closes it.
                        dialogBuilder.setCancelable(false);

                        AlertDialog alertDialog = dialogBuilder.create();
                        alertDialog.show();
                    } else {
                        // Opens the system NFC settings screen.
                        MainFragment.this.startActivity(new Intent(Settings.ACTION_NFC_SETTINGS));
                    }
                }
            }
        });

        //rv
        ownersList = (RecyclerView) rootView.findViewById(R.id.rv_owners);
        // The owner count changes with each fetch, so the list is not declared fixed-size.
        ownersList.setHasFixedSize(false);
        ownersList.setLayoutManager(new LinearLayoutManager(getContext()));
        // ownersAdapter is created in onCreate, so it must exist before this point or the list has no
        // adapter.
        ownersList.setAdapter(ownersAdapter);

        scanVoucherButton = (Button) rootView.findViewById(R.id.btn_scan_voucher);

        scanVoucherButton.setOnClickListener(new MainFragmentClickListener(this));

        // View.getForeground, which is read on the next line, exists only from API 23, so the
        // pulse is skipped on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            scanButtonForeground = scanVoucherButton.getForeground();

            // Counts from 0 to 255 over 1000 ms and back again with REVERSE. With INFINITE repeats
            // this gives a 2-second cycle until it is cancelled. onResume starts it and onPause
            // stops it.
            pulseAnimator = ValueAnimator.ofInt(0, 255);
            pulseAnimator.setDuration(1000);
            pulseAnimator.setStartDelay(20);
            pulseAnimator.setRepeatMode(ValueAnimator.REVERSE);
            pulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
            pulseAnimator.addUpdateListener(new MainFragmentAnimatorListener(MainFragment.this));
        }

        // The window-focus listener is added only when an adapter exists, so devices without NFC
        // never get it.
        if (nfcAvailable) {
            rootView.getViewTreeObserver().addOnWindowFocusChangeListener(new MainFocusListener(MainFragment.this, rootView));
        }

        hintView = (TextView) rootView.findViewById(R.id.tv_hint);
        alertView = (TextView) rootView.findViewById(R.id.tv_alert);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The provider is scoped to the activity, so this CardsViewModel instance is shared by
        // every fragment of that activity.
        final CardsViewModel viewModel = new ViewModelProvider(getActivity()).get(CardsViewModel.class);
        this.viewModel = viewModel;

        LiveData cards = viewModel.repository.cards;
        final LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();

        // Observing with the view's lifecycle owner detaches the observer when the view is
        // destroyed, so a recreated view does not get two observers.
        cards.observe(viewLifecycleOwner, new MainListObserver(MainFragment.this));
    }

    /**
     * Returns false both when the device has no adapter and when the adapter is switched off.
     */
    public final boolean isNfcEnabled() {

        final NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(getContext());

        return nfcAdapter != null && nfcAdapter.isEnabled();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * A value of 0 always shows the first hint on the primary color. Any other value shows the
     * transfer hint only if the preference is on, which it is when unset. For example, an argument
     * of 1 on a device whose adapter is present but off shows hint2_text_nfc_disabled.
     */
    public final void updateHint(int i) {

        if (i == 0) {
            hintView.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));
            hintView.setText(R.string.hint1_text);
            hintView.setVisibility(View.VISIBLE);
        } else {

            final SharedPreferences sharedPreferences = App.instance.sharedPreferences;
            if(sharedPreferences.getBoolean("hint_transfer_money_enabled", true)) {
                hintView.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPurple)));
                final String text;
                if (nfcAvailable) {
                    text = getString(isNfcEnabled() ? R.string.hint2_text_nfc_enabled : R.string.hint2_text_nfc_disabled);
                } else {
                    text = getString(R.string.hint2_text);
                }
                hintView.setText(Html.fromHtml(text));

                hintView.setVisibility(View.VISIBLE);
            } else {
                hintView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows an error dialog for a null or empty URL. Otherwise it builds a view intent restricted
     * to the maps app's package.
     */
    public final void openMaps(String geoUrl) {

        if (geoUrl == null || geoUrl.isEmpty()) {

            AppDialogs.showError(getContext(), getString(R.string.toast_no_google_maps_info), "");

            return;
        }

        Uri gmmIntentUri = Uri.parse(geoUrl);

        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);

        mapIntent.setPackage("com.google.android.apps.maps");

        // resolveActivity returns null when no installed app can handle the intent. In that case
        // nothing is shown and no error appears.
        if (mapIntent.resolveActivity(getActivity().getPackageManager()) != null) {

            getActivity().startActivity(mapIntent);
        }
    }

    /**
     * fetchOwners is called before the refreshing guard, so every refresh attempts an owner fetch.
     * That fetch then applies its own ownersLoading guard.
     */
    public final void refreshData() {

        fetchOwners();

        synchronized (refreshLock) {
            if (refreshing) {

                return;
            }
            refreshing = true;
        }

        final FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
        final FirebaseUser currentUser = firebaseAuth.getCurrentUser();

        // With no signed-in user, an error is shown and AppDialogs.updateActivity is called with
        // true instead of requesting a token.
        if (currentUser == null) {

            AppDialogs.showError(getContext(), getString(R.string.not_signed_in), "");
            AppDialogs.updateActivity(getActivity(), true);

        } else {

            // getIdToken(false) reuses the cached Firebase token unless it has expired. The
            // listener runs on the main thread, so it can touch views.
            currentUser.getIdToken(false).addOnCompleteListener(TaskExecutors.MAIN_THREAD, new MainFragmentSignInListener(MainFragment.this, currentUser));
        }
    }

    /**
     * Runs before onCreateView. Everything that the view setup reads is prepared here:
     * nfcAvailable, the pending argument values, the three drawables and ownersAdapter.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(getContext());
        // True whenever the device has an adapter, even one that is switched off.
        nfcAvailable = nfcAdapter != null;

        final Bundle args = getArguments();
        // Each pending value is read from the arguments here and consumed once in onResume.
        if (args != null) {

            pendingCardNumber = MainFragmentArgs.fromBundle(args).getVoucherId();
            pendingTransferId = MainFragmentArgs.fromBundle(getArguments()).getCampaignId();
            pendingDeviceId = MainFragmentArgs.fromBundle(getArguments()).getDevice();
            pendingTransfer = MainFragmentArgs.fromBundle(getArguments()).getTransferredSumData();
            // Clearing the arguments makes sure the same values are not read from them a second
            // time.
            setArguments(null);
        }

        final SharedPreferences sharedPreferences = App.instance.sharedPreferences;
        final String fcmUserTopic = sharedPreferences.getString("fcm_user_topic", null);

        // A topic that is null, empty or whitespace only is skipped.
        if (!Strings.isEmptyOrWhitespace(fcmUserTopic)) {
            // Subscription errors are caught and reported so they do not stop the rest of onCreate,
            // including creation of the drawables and the adapter.
            try {
                AppDialogs.subscribeToTopic(fcmUserTopic);
            } catch (Exception e) {
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }

        // All three button states share this ripple color, so only the base drawable differs
        // between them.
        final int rippleColor = Color.parseColor("#DDDDDD");
        nfcGreenDrawable = AppDialogs.tintDrawable(rippleColor, getResources().getDrawable(R.drawable.nfc_btn_green, null));
        nfcRedDrawable = AppDialogs.tintDrawable(rippleColor, getResources().getDrawable(R.drawable.nfc_btn_red, null));
        nfcGrayDrawable = AppDialogs.tintDrawable(rippleColor, getResources().getDrawable(R.drawable.nfc_btn_gray, null));

        // The adapter keeps a reference to owners and this fragment, so it sees whatever is put
        // into owners.
        ownersAdapter = new OwnerAdapter(owners, this);
    }

    /**
     * Needs enableNfcButton to be assigned already. It is called from onCreateView just after that
     * button is found.
     */
    public final void updateNfcButton() {

        if (nfcAvailable) {
            enableNfcButton.setBackground(isNfcEnabled() ? nfcGreenDrawable : nfcRedDrawable);
        } else {

            Drawable drawable = nfcGrayDrawable;

            enableNfcButton.setBackground(drawable);
        }
    }

    /**
     * Only one owner fetch starts while ownersLoading is true. The response goes to
     * VouchersCallback, which is given this fragment.
     */
    public final void fetchOwners() {

        synchronized (ownersLock) {

            if (ownersLoading) return;

            ownersLoading = true;
        }

        final FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
        final FirebaseUser currentUser = firebaseAuth.getCurrentUser();

        if (currentUser == null) {

            AppDialogs.showError(getContext(), getString(R.string.not_signed_in), "");
            AppDialogs.updateActivity(getActivity(), true);

        } else {

            currentUser.getIdToken(false).addOnCompleteListener(TaskExecutors.MAIN_THREAD, new OnCompleteListener<GetTokenResult>() {
                @Override
                public void onComplete(Task<GetTokenResult> task) {

                    // The token result is dropped when isAdded() is false, so no request is made for a
                    // fragment in that state.
                    if (!MainFragment.this.isAdded()) return;

                    // A failed token task is treated as signed out: an error is shown and
                    // AppDialogs.updateActivity is called with true.
                    if (task.isSuccessful()) {

                        GetTokenResult result = task.getResult();
                        // The token is null when the task has no result, and a null token is then
                        // passed to createService as is.
                        String idToken = result != null ? result.getToken() : null;

                        VoucherInfoApi api = ApiClient.createService(VoucherInfoApi.class, idToken);

                        // Stored in the field so that onDestroy can cancel it if the fragment goes
                        // away first.
                        ownersCall = api.getVoucherInfo();

                        ownersCall.enqueue(new VouchersCallback(MainFragment.this));

                    } else {

                        AppDialogs.showError(MainFragment.this.getContext(), MainFragment.this.getString(R.string.not_signed_in), "");
                        AppDialogs.updateActivity(MainFragment.this.getActivity(), true);
                    }
                }
            });
        }
    }

    /**
     * Looks up one voucher by its code. The call is made only after the token arrives, and the
     * result goes to VoucherInfoCallback with the same code.
     */
    public final void fetchUserVouchers(final String voucherCode) {

        synchronized (voucherLock) {

            if (vouchersLoading) return;

            vouchersLoading = true;
        }

        final FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
        final FirebaseUser currentUser = firebaseAuth.getCurrentUser();

        if (currentUser == null) {

            AppDialogs.showError(getContext(), getString(R.string.not_signed_in), "");
            AppDialogs.updateActivity(getActivity(), true);

        } else {
            final Task<GetTokenResult> task = currentUser.getIdToken(false);
            final OnCompleteListener<GetTokenResult> onCompleteListener = new OnCompleteListener<GetTokenResult>() {
                @Override
                public void onComplete(Task<GetTokenResult> task) {

                    if (!MainFragment.this.isAdded()) return;

                    if (task.isSuccessful()) {

                        GetTokenResult result = task.getResult();
                        String idToken = result != null ? result.getToken() : null;

                        // Loading is shown only once a token is in hand, so a sign-in failure
                        // leaves the scan button enabled.
                        setLoading(true);

                        final VoucherByIdApi api = ApiClient.createService(VoucherByIdApi.class, idToken);

                        // Kept in voucherInfoCall so that onDestroy can cancel the request.
                        voucherInfoCall = api.getVoucher(voucherCode);

                        voucherInfoCall.enqueue(new VoucherInfoCallback(MainFragment.this, voucherCode));
                    } else {
                        AppDialogs.showError(MainFragment.this.getContext(), MainFragment.this.getString(R.string.not_signed_in), "");
                        AppDialogs.updateActivity(MainFragment.this.getActivity(), true);
                    }
                }
            };
            task.addOnCompleteListener(TaskExecutors.MAIN_THREAD, onCompleteListener);
        }
    }

    /**
     * Builds a one-parameter Room query for the card with the scanned id and wraps it in LiveData.
     * The LiveData re-runs through LoadCardListCopy whenever the cards table changes.
     */
    public static void observeCard(MainFragment fragment, final VoucherCard voucherCard) {

        final CardsViewModel viewModel = fragment.viewModel;

        final String cardId = voucherCard.getCardId();
        final CardDaoImpl dao = (CardDaoImpl) viewModel.repository.dao;

        // Room bind indexes start at 1, so index 1 fills the single placeholder. A null id is
        // bound as SQL NULL.
        final androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM cards WHERE card_id = (?)", 1);
        if (cardId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, cardId);
        }

        // The table list tells the invalidation tracker to re-run the query when cards changes.
        // The false argument means the query does not run inside a transaction.
        LiveData liveData = dao.__db.getInvalidationTracker().createLiveData(new String[]{"cards"}, false, new LoadCardListCopy(dao, query));
        // Observed with the fragment itself, not its view, as lifecycle owner. The observer also
        // gets the LiveData and the scanned card.
        liveData.observe(fragment, new ScannedVoucherObserver(fragment, liveData, voucherCard));
    }

    /**
     * Inserts the given cards off the main thread on the io scheduler and delivers the result on
     * the main thread to CardListObserver.
     */
    public static void persistOwners(MainFragment fragment, List<VoucherCard> data) {

        final CardRepository repository = fragment.viewModel.repository;
        final CardDaoImpl dao = (CardDaoImpl) repository.dao;

        final InsertCardsTask callable = new InsertCardsTask(dao, data);
        Single completable = Single.fromCallable(callable).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

        CardListObserver observer = new CardListObserver(repository);

        completable.subscribe(observer);
        // Adding the observer to repository.disposables lets it be disposed along with the
        // repository's other subscriptions.
        repository.disposables.add(observer);
    }

    @Override
    public void onDestroy() {

        // Every call field may still be null if its request was never started, so each is checked
        // before cancel; cancelling happens before super.onDestroy().
        if (ownersCall != null) {
            ownersCall.cancel();
        }

        if(transactionsCall != null) {
            transactionsCall.cancel();
        }

        if(voucherInfoCall != null) {
            voucherInfoCall.cancel();
        }

        if(cardsCall != null) {
            cardsCall.cancel();
        }

        super.onDestroy();
    }

    /**
     * The view is destroyed first, and then any dialog that is still visible is dismissed.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        Dialog dialog = networkErrorDialog;

        if (dialog != null && dialog.isShowing()) {

            networkErrorDialog.dismiss();
        }

        dialog = updateRequiredDialog;

        if (dialog != null && dialog.isShowing()) {

            updateRequiredDialog.dismiss();
        }
    }

    @Override
    public void onDetach() {

        super.onDetach();
    }

    /**
     * Opens the transactions screen for the owner at this adapter position. A null userName throws
     * IllegalArgumentException before any navigation. Navigation happens only while the fragment
     * is added, and errors from it are recorded to Crashlytics, not rethrown.
     */
    @Override
    public void onHistoryClick(int position) {
        String ownerName = owners.get(position).userName;
        int ownerId = owners.get(position).userId;
        String userName = owners.get(position).userName;

        final Map<String, Object> map = new HashMap<>();
        map.put("userId", ownerId);
        if (userName == null) {
            throw new IllegalArgumentException("Argument \"userName\" is marked as non-null but was passed a null value.");
        }
        map.put("userName", userName);

        if (isAdded()) {
            try {
                NavController controller = NavHostFragment.findNavController(MainFragment.this);
                Bundle bundle = new Bundle();
                // Both keys were put just above, so both checks pass, and the userId value is
                // unboxed from Integer.
                if (map.containsKey("userId")) {
                    bundle.putInt("userId", (Integer) map.get("userId"));
                }
                if (map.containsKey("userName")) {
                    bundle.putString("userName", (String) map.get("userName"));
                }
                controller.navigate(R.id.action_mainFragment_to_vouchersTransactionsInfoFragment, bundle, null);
            } catch (Throwable ex) {
                FirebaseCrashlytics.getInstance().recordException(ex);
            }
        }
    }

    /**
     * Works like onHistoryClick but leads to the voucher info screen. A null name throws before
     * navigation, and errors during navigation are recorded instead of thrown.
     */
    @Override
    public void onOwnerClick(int position) {
        int ownerId = owners.get(position).userId;
        String ownerName = owners.get(position).userName;

        final Map<String, Object> map = new HashMap<>();
        map.put("userId", ownerId);
        if (ownerName == null) {
            throw new IllegalArgumentException("Argument \"userName\" is marked as non-null but was passed a null value.");
        }
        map.put("userName", ownerName);

        if (isAdded()) {
            try {
                NavController controller = NavHostFragment.findNavController(MainFragment.this);
                Bundle bundle = new Bundle();
                if (map.containsKey("userId")) {
                    bundle.putInt("userId", (Integer) map.get("userId"));
                }
                if (map.containsKey("userName")) {
                    bundle.putString("userName", (String) map.get("userName"));
                }
                controller.navigate(R.id.action_mainFragment_to_voucherInfoFragment, bundle, null);
            } catch (Throwable ex) {
                FirebaseCrashlytics.getInstance().recordException(ex);
            }
        }
    }

    /**
     * Stops the pulse while the fragment is not in the foreground. onResume starts it again.
     */
    @Override
    public void onPause() {
        super.onPause();

        final ValueAnimator pulseAnimator = this.pulseAnimator;

        if(pulseAnimator != null) {

            pulseAnimator.cancel();
        }
    }

    /**
     * Going online hides the offline banner and reloads the data. Going offline only shows the
     * banner.
     */
    @Override
    public void onConnectivityChanged(boolean isOnline) {

        if(isOnline) {

            alertView.setVisibility(View.GONE);
            refreshData();
        } else {

            alertView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Takes the maps string from the first card of the owner at this position. Strings of 5
     * characters or fewer go to the same error dialog as missing data; for example, a 5-character
     * value is rejected and a 6-character one is passed to openMaps.
     */
    @Override
    public void onMapClick(int position) {

        final GroupedSum owner = owners.get(position);
        String googleMaps = owner.cards.get(0).getGoogleMaps();
        if(googleMaps != null && !googleMaps.isEmpty() && googleMaps.length() > 5) { openMaps(googleMaps); } else { AppDialogs.showError(getContext(), getString(R.string.toast_no_google_maps_info), ""); }
    }

    /**
     * Re-enables the controls and then handles each pending value in a fixed order: card number,
     * transfer id, transferred sum, device id. More than one can run in the same pass.
     */
    @Override
    public void onResume() {
        super.onResume();

        // connectivityMonitor comes from ConnectivityFragment.
        NetworkChangeReceiver networkChangeReceiver = connectivityMonitor;
        // The network receiver is registered again on every onResume.
        networkChangeReceiver.context.registerReceiver(networkChangeReceiver.networkReceiver, networkChangeReceiver.intentFilter);

        // Undoes a setLoading(true) left over from before the pause.
        scanVoucherButton.setEnabled(true);

        final ValueAnimator pulseAnimator = this.pulseAnimator;

        if(pulseAnimator != null) {
            // Restarted on every onResume, matching the cancel in onPause.
            pulseAnimator.start();
        }

        final String voucherCode = pendingCardNumber;

        // A scanned card number plays a beep off the main thread and then starts the voucher
        // lookup.
        if (voucherCode != null) {

            pendingCardNumber = null;

            // AsyncTask.execute runs the BeepPlayer runnable on a background executor, so the
            // sound does not block the UI thread.
            AsyncTask.execute(BeepPlayer.INSTANCE);
            fetchUserVouchers(voucherCode);
        }

        if (pendingTransferId != null) {

            // Each pending value is moved to a local and its field cleared before it is acted on,
            // so a later pass through onResume does not repeat the beep or the request.
            final String transferId = pendingTransferId;
            pendingTransferId = null;

            AsyncTask.execute(BeepPlayer.INSTANCE);

            final boolean alreadyTransferring;
            synchronized (transferLock) {
                // The old value decides whether this pass starts a request. The flag is set to
                // true either way.
                alreadyTransferring = transferring;
                transferring = true;
            }

            // only one transfer request at a time; the rest of the pending work still runs
            if (!alreadyTransferring) {

                final FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
                final FirebaseUser currentUser = firebaseAuth.getCurrentUser();

                if (currentUser == null) {

                    AppDialogs.showError(getContext(), getString(R.string.not_signed_in), "");
                    AppDialogs.updateActivity(getActivity(), true);

                } else {

                    // SignInCompleteListener receives the transfer id and handles the token result
                    // on the main thread.
                    currentUser.getIdToken(false).addOnCompleteListener(TaskExecutors.MAIN_THREAD, new SignInCompleteListener(MainFragment.this, transferId));
                }
            }
        }

        TransferToMainDataModel instance = pendingTransfer;

        if (instance != null) {

            // The pending model is copied before the field is cleared, and only the copy reaches
            // the dialog and its listener.
            TransferToMainDataModel transferredSumCopy = new TransferToMainDataModel(instance);
            pendingTransfer = null;

            Context ctx = getContext();

            final String valutaFormat = transferredSumCopy.valutaFormat;
            final int valutaDivider = transferredSumCopy.valutaDivider;
            final int sum = transferredSumCopy.sum;

            // One listener serves both buttons; it receives the button id as the which argument
            // and can tell them apart that way.
            final TransferConfirmListener confirmListener = new TransferConfirmListener(MainFragment.this, transferredSumCopy);

            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(ctx, R.style.CustomAlertDialog);

            LayoutInflater inflater = LayoutInflater.from(ctx);

            //header
            View header = inflater.inflate(R.layout.dialog_header, null);
            header.setBackgroundColor(ctx.getResources().getColor(R.color.colorPrimary));
            TextView textViewHeader = (TextView) header.findViewById(R.id.tv_header);
            textViewHeader.setText(R.string.google_maps_dialog_header);
            textViewHeader.setTextColor(Color.WHITE);
            dialogBuilder.setCustomTitle(header);

            //contents
            View dialogContent = inflater.inflate(R.layout.dialog_show_google_maps_content, null);

            TextView textViewDialogContent = (TextView) dialogContent.findViewById(R.id.tv_dialog_content);
            // The resource is filled with the currency format first. The result becomes the format
            // string for the amount below.
            String text = ctx.getString(R.string.google_maps_dialog_text, valutaFormat);

            // The message is formatted twice: getString fills in the currency format, then
            // String.format fills in the ratio sum / valutaDivider. Locale.US keeps the decimal separator a
            // dot, e.g. 10 / 4 gives 2.5. Float division by zero does not throw; a zero valutaDivider
            // gives Infinity, or NaN when both are zero.
            String formattedText = String.format(Locale.US, text, (float) sum / (float) valutaDivider);

            CharSequence fromHtml = Html.fromHtml(formattedText);
            textViewDialogContent.setText(fromHtml);

            AppCompatCheckBox hideHintCheckBox = (AppCompatCheckBox) dialogContent.findViewById(R.id.cb_do_not_show);
            // The checkbox state is handed to this listener with the context, and the dialog can
            // be turned off through it.
            hideHintCheckBox.setOnCheckedChangeListener(new ZeroSumVouchersToggleListener(ctx));

            dialogBuilder.setView(dialogContent);
            dialogBuilder.setNegativeButton(ctx.getString(R.string.google_maps_dialog_negative_btn), confirmListener);
            dialogBuilder.setPositiveButton(ctx.getString(R.string.google_maps_dialog_positive_btn), confirmListener);
            // Not cancelable, so the user must press one of the two buttons.
            dialogBuilder.setCancelable(false);

            AlertDialog alertDialog = dialogBuilder.create();
            alertDialog.show();
        }

        // A device id from the arguments leads to the credit transfer screen with that id.
        String deviceId = pendingDeviceId;

        if (deviceId != null) {

            pendingDeviceId = null;

            AsyncTask.execute(BeepPlayer.INSTANCE);

            final Map<String, Object> map = new HashMap<>();
            map.put("devId", deviceId);

            // When isAdded() is false, the device id has already been cleared and is dropped without
            // navigation.
            if (isAdded()) {
                // Owners are fetched before navigating, so the list can update while the other
                // screen is shown.
                fetchOwners();
                try {
                    NavController controller = NavHostFragment.findNavController(MainFragment.this);
                    Bundle bundle = new Bundle();
                    if (map.containsKey("devId")) {
                        bundle.putString("devId", (String) map.get("devId"));
                    }
                    // Navigation errors, such as a destination not valid from the current screen,
                    // are caught and recorded to Crashlytics instead of crashing.
                    controller.navigate(R.id.action_mainFragment_to_transferCredit, bundle, null);
                } catch (Throwable ex) {
                    FirebaseCrashlytics.getInstance().recordException(ex);
                }
            }
        }
    }

}
