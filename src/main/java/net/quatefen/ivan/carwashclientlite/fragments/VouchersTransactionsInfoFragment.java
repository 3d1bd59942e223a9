/*
 * Shows the transactions of one owner, taken from the navigation arguments, in a RecyclerView with
 * pull-to-refresh and an offline alert. Loads start from two places: a pull on the refresh layout,
 * and ConnectivityFragment's onConnectivityChanged when a connection is present. loadTransactions
 * lets one load through at a time using the loading flag. It gets a Firebase ID token on the main
 * thread and hands it to VouchersTransactionsListener together with the fragment. onDestroy
 * cancels any stored request and closes the dialog.
 */
package net.quatefen.ivan.carwashclientlite.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import common.ui.dialogs.AppDialogs;

import com.google.firebase.auth.FirebaseAuth;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.main.adapter.TransactionAdapter;
import app.model.Booking;
import app.network.model.TransactionListResponse;
import app.transfer.ConnectivityFragment;
import app.transfer.VouchersTransactionsInfoArgs;
import app.transfer.VouchersTransactionsListener;
import app.cards.CardsViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;

import net.quatefen.ivan.carwashclientlite.R;

public class VouchersTransactionsInfoFragment extends ConnectivityFragment {

    public RecyclerView transactionList;
    public TransactionAdapter adapter;

    public Integer ownerId;
    public String ownerName;
    public AppCompatTextView ownerNameView;
    public RefreshLayout swipeRefresh;
    public View progressView;
    public AppCompatTextView emptyView;
    public TextView alertView;

    /**
     * Set under loadLock in loadTransactions, so overlapping calls from refresh and connectivity
     * changes collapse into one.
     */
    public boolean loading;
    public final Object loadLock = new Object();

    public Call<TransactionListResponse> request;
    public AlertDialog dialog = null;
    public static final int zeroValue = 0;

    /**
     * The adapter is created over this list, so it must be filled in place rather than replaced.
     */
    public List<Booking> transactions = new ArrayList<>();

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        CardsViewModel viewModel = new ViewModelProvider(this).get(CardsViewModel.class);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        Bundle arguments = getArguments();
        if (arguments != null) {
            ownerId = VouchersTransactionsInfoArgs.fromBundle(arguments).getUserId();
            ownerName = VouchersTransactionsInfoArgs.fromBundle(getArguments()).getUserName();
        }
        // Without an owner id the fragment navigates back, if isAdded() allows it. The adapter is still
        // created.
        if (ownerId == null) {
            if (isAdded()) {
                try {
                    NavHostFragment.findNavController(this).popBackStack();
                } catch (Throwable t) {
                    FirebaseCrashlytics.getInstance().recordException(t);
                }
            }
        }

        adapter = new TransactionAdapter(getContext(), transactions);
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_vouchers_transactions, container, false);

        progressView = v.findViewById(R.id.progress);

        swipeRefresh = (RefreshLayout) v.findViewById(R.id.lt_swipe_refresh);
        // A pull on the layout starts a load. If one is already running, the pull is ignored
        // because of the loading guard.
        swipeRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadTransactions();
            }
        });

        emptyView = v.findViewById(R.id.tv_empty_list);

        ownerNameView = v.findViewById(R.id.tv_owner_name);

        int transactionOwnerFormat = R.string.tv_transaction_owner_format;
        // The owner name is formatted with Locale.US into the owner text format string.
        String transactionOwnerText = String.format(Locale.US, getString(transactionOwnerFormat), ownerName);
        ownerNameView.setText(transactionOwnerText);

        transactionList = v.findViewById(R.id.rv_transactions);
        transactionList.setHasFixedSize(true);
        transactionList.setLayoutManager(new LinearLayoutManager(getContext()));
        transactionList.setAdapter(adapter);

        alertView = v.findViewById(R.id.tv_alert);

        return v;
    }


    @Override
    public void onConnectivityChanged(boolean hasInternetConnection) {
        // When online, the alert is hidden and a load starts. When offline, only the alert is
        // shown, and existing rows stay in place.
        if (hasInternetConnection) {
            alertView.setVisibility(View.GONE);
            loadTransactions();
        } else {
            alertView.setVisibility(View.VISIBLE);
        }
    }

    public final void loadTransactions() {

        // The flag is set before the sign-in check, so the not-signed-in path also leaves loading
        // set.
        synchronized (loadLock) {
            if (loading) {
                return;
            }
            loading = true;
        }

        FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
        if (firebaseUser == null) {
            AppDialogs.showError(getContext(), getString(R.string.not_signed_in), "");
            AppDialogs.updateActivity(getActivity(), true);
        } else {
            // Passing false reuses the cached token unless it has expired. The listener runs on
            // the main thread and receives this fragment.
            firebaseUser.getIdToken(false)
                    .addOnCompleteListener(TaskExecutors.MAIN_THREAD, new VouchersTransactionsListener(this));
        }
    }


    @Override
    public void onDestroy() {
        // Cancelling the call stops its callback from acting on the destroyed fragment.
        if (request != null) {
            request.cancel();
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroy();
    }

}
