/*
 * Lists the voucher cards of one owner, taken from the navigation arguments, as a RecyclerView,
 * with an options-menu dialog for filtering. On every onStart, loadVouchers reads three show/hide
 * preferences and takes the first list the view model emits for the owner. It keeps only the cards
 * those preferences allow, sorts them with DescendingByNameComparator and refreshes the adapter.
 * The filter dialog hands its three switches and this fragment to VouchersFilterApplyListener.
 */
package net.quatefen.ivan.carwashclientlite.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.main.adapter.VoucherCardAdapter;
import app.marker.Marker;
import app.ui.dialog.DismissDoneListener;
import app.ui.dialog.VouchersFilterApplyListener;
import app.voucher.model.VoucherCard;
import app.transfer.DescendingByNameComparator;
import app.transfer.VouchersInfoFragmentArgs;
import app.cards.CardsViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import net.quatefen.ivan.carwashclientlite.App;
import net.quatefen.ivan.carwashclientlite.R;

public class VouchersInfoFragment extends Fragment implements VoucherCardAdapter.VoucherCardListener, Marker {

    public RecyclerView transactionList;
    public final List<VoucherCard> vouchers = new ArrayList<>();
    public VoucherCardAdapter adapter;

    /**
     * Null when no arguments were given. onCreate then tries to pop back, and getCards still
     * receives the null.
     */
    public Integer ownerId;
    public String ownerName;
    public CardsViewModel viewModel;
    public AppCompatTextView ownerNameView;

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        viewModel = new ViewModelProvider(this).get(CardsViewModel.class);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        Bundle arguments = getArguments();
        if (arguments != null) {
            // The arguments are parsed twice, once for each value, but from the same bundle.
            ownerId = VouchersInfoFragmentArgs.fromBundle(arguments).getUserId();
            ownerName = VouchersInfoFragmentArgs.fromBundle(getArguments()).getUserName();
        }
        // Without an owner id the fragment navigates back, if isAdded() allows it. The rest of setup
        // still runs.
        if (ownerId == null) {
            if (isAdded()) {
                try {
                    NavHostFragment.findNavController(this).popBackStack();
                } catch (Throwable t) {
                    FirebaseCrashlytics.getInstance().recordException(t);
                }
            }
        }


        setHasOptionsMenu(true);


        // The adapter gets the vouchers list itself. loadVouchers refills that same list in place
        // and then notifies the adapter.
        adapter = new VoucherCardAdapter(getContext(), vouchers, this);
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_voucher_info, container, false);

        ownerNameView = v.findViewById(R.id.tv_owner_name);
        ownerNameView.setText(String.format(Locale.US, getString(R.string.tv_owner_name_text), ownerName));

        transactionList = v.findViewById(R.id.rv_transactions);
        transactionList.setHasFixedSize(true);
        transactionList.setLayoutManager(new LinearLayoutManager(getContext()));
        transactionList.setAdapter(adapter);

        return v;
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.menu_vouchers_info_fragment, menu);
        MenuItem menuItem = menu.findItem(R.id.menu_filter_vouchers);
        Drawable tick = menuItem.getIcon();
        // The menu icon is tinted white on every menu creation.
        tick.setTint(Color.WHITE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_filter_vouchers) {
            Context context = getContext();
            // The dialog's switches start from the stored preferences, and each one defaults to
            // true, meaning show. Saving is left to VouchersFilterApplyListener.
            AlertDialog.Builder dialog = new AlertDialog.Builder(context, R.style.CustomAlertDialog);
            LayoutInflater inflater = LayoutInflater.from(context);

            View header = inflater.inflate(R.layout.dialog_header, null);
            int primary = context.getResources().getColor(R.color.colorPrimary);
            header.setBackgroundColor(primary);
            TextView headerView = header.findViewById(R.id.tv_header);
            headerView.setText(R.string.settings_dialog_header);
            headerView.setTextColor(Color.WHITE);
            dialog.setCustomTitle(header);

            View dialogBody = inflater.inflate(R.layout.dialog_filter_vouchers, null);
            SwitchCompat showZeroSumSwitch = dialogBody.findViewById(R.id.sw_filter_sum_zero);
            SharedPreferences sharedPreferences = App.instance.sharedPreferences;
            String PREF_SHOW_ZERO_SUM_VOUCHERS = "show_zero_sum_vouchers";
            boolean showZeroValue = sharedPreferences.getBoolean(PREF_SHOW_ZERO_SUM_VOUCHERS, true);
            showZeroSumSwitch.setChecked(showZeroValue);
            SwitchCompat showExpiredSwitch = dialogBody.findViewById(R.id.sw_filter_expired);
            String PREF_SHOW_EXPIRED_VOUCHERS = "show_expired_vouchers";
            boolean showExpired = sharedPreferences.getBoolean(PREF_SHOW_EXPIRED_VOUCHERS, true);
            showExpiredSwitch.setChecked(showExpired);
            SwitchCompat showDeactivatedSwitch = dialogBody.findViewById(R.id.sw_filter_deactivated);
            String PREF_SHOW_DEACTIVATED_VOUCHERS = "show_deactivated_vouchers";
            boolean showDeactivated = sharedPreferences.getBoolean(PREF_SHOW_DEACTIVATED_VOUCHERS, true);
            showDeactivatedSwitch.setChecked(showDeactivated);

            dialog.setView(dialogBody);

            String negativeText = context.getString(R.string.settings_dialog_negative_btn);
            DialogInterface.OnClickListener negativeListener = new DismissDoneListener();
            dialog.setNegativeButton(negativeText, negativeListener);
            String positiveText = context.getString(R.string.settings_dialog_save_btn);
            DialogInterface.OnClickListener positiveListener = new VouchersFilterApplyListener(context, showZeroSumSwitch, showExpiredSwitch, showDeactivatedSwitch, this);
            dialog.setPositiveButton(positiveText, positiveListener);

            // Because the dialog is not cancelable, a back press or outside tap does not close it;
            // only its two buttons do.
            dialog.setCancelable(false);

            AlertDialog alertDialog = dialog.create();
            alertDialog.show();
            // Returning true consumes the filter item. Any other item returns false so that other
            // handlers can take it.
            return true;
        }
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Filters are re-read and the list is rebuilt each time the fragment starts, so changed
        // preferences take effect on the next start.
        loadVouchers();
    }

    /**
     * viewModel is set in onActivityCreated, which runs before onStart, so it is ready here.
     */
    public final void loadVouchers() {
        Context context = getContext();
        SharedPreferences sharedPreferences = App.instance.sharedPreferences;

        String PREF_SHOW_EXPIRED_VOUCHERS = "show_expired_vouchers";
        boolean showExpired = sharedPreferences.getBoolean(PREF_SHOW_EXPIRED_VOUCHERS, true);

        String PREF_SHOW_ZERO_SUM_VOUCHERS = "show_zero_sum_vouchers";
        boolean showZeroSum = sharedPreferences.getBoolean(PREF_SHOW_ZERO_SUM_VOUCHERS, true);

        String PREF_SHOW_DEACTIVATED_VOUCHERS = "show_deactivated_vouchers";
        boolean showDeactivated = sharedPreferences.getBoolean(PREF_SHOW_DEACTIVATED_VOUCHERS, true);

        LiveData<List<VoucherCard>> liveData = viewModel.getCards(ownerId);
        Observer<List<VoucherCard>> observer = new Observer<List<VoucherCard>>() {
            @Override
            public void onChanged(List<VoucherCard> list) {
                List<VoucherCard> sourceVoucherList = list;
                // The observer removes itself on the first value, so each call handles exactly one
                // emission. A later onStart registers a new observer.
                liveData.removeObserver(this);

                vouchers.clear();

                // The checks run in order: expired, then zero balance, then deactivated. A card is
                // dropped when any hidden category matches. For example, with expired vouchers
                // hidden, an expired card with a balance of 0 is dropped by the first check.
                for (VoucherCard card : sourceVoucherList) {
                    boolean add = true;
                    if (!showExpired && card.isExpired()) {
                        add = false;
                    } else if (!showZeroSum && card.getPointsBalance() == 0) {
                        add = false;
                    } else if (!showDeactivated && !card.isActive()) {
                        add = false;
                    }

                    if (add) {
                        vouchers.add(card);
                    }
                }
                Collections.sort(vouchers, DescendingByNameComparator.INSTANCE);

                adapter.notifyDataSetChanged();
            }
        };
        // The fragment itself, not its view, is the lifecycle owner. Delivery therefore follows
        // the fragment's started state.
        liveData.observe(VouchersInfoFragment.this, observer);

    }

}
