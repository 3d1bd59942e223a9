package app.transfer;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.GetTokenResult;

import android.view.View;

import app.network.ApiClient;
import app.network.api.VoucherTransactionsApi;
import common.ui.dialogs.AppDialogs;
import net.quatefen.ivan.carwashclientlite.R;
import net.quatefen.ivan.carwashclientlite.fragments.VouchersTransactionsInfoFragment;

/**
 * Listener for the sign-in token request in {@link VouchersTransactionsInfoFragment}
 */
public class VouchersTransactionsListener implements OnCompleteListener<GetTokenResult> {

    public final VouchersTransactionsInfoFragment fragment;

    public VouchersTransactionsListener(VouchersTransactionsInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete(Task<GetTokenResult> task) {
        if (!fragment.isAdded()) {
            return;
        }
        if (task.isSuccessful()) { //user is logged in
            // A null result gives a null token, which is still passed to createService. The call
            // is kept in request before it is enqueued.
            String token = task.getResult() != null ? task.getResult().getToken() : null;
            fragment.progressView.setVisibility(View.VISIBLE);
            (fragment.request = ApiClient.createService(VoucherTransactionsApi.class, token)
                    .getTransactions(fragment.ownerId)).enqueue(new TransactionsInfoCallback(fragment));
        } else {
            // On failure the progress bar is left as it is, and updateActivity is passed true.
            AppDialogs.showError(fragment.getContext(), fragment.getString(R.string.not_signed_in), "");
            AppDialogs.updateActivity(fragment.getActivity(), true);
        }
    }
}
