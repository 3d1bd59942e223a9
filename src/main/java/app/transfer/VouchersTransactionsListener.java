package app.transfer;

import android.view.View;

import app.network.ApiClient;
import app.network.api.VoucherTransactionsApi;
import common.ui.dialogs.AppDialogs;
import net.quatefen.ivan.carwashclientlite.R;
import net.quatefen.ivan.carwashclientlite.fragments.VouchersTransactionsInfoFragment;

/**
 * Listener for the sign-in token request in {@link VouchersTransactionsInfoFragment}
 */
public class VouchersTransactionsListener implements g.d.a.c.n.d_2<g.d.b.k.g_2> {

    public final VouchersTransactionsInfoFragment fragment;

    public VouchersTransactionsListener(VouchersTransactionsInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(g.d.a.c.n.h_2<g.d.b.k.g_2> task) {
        if (!fragment.G()) {
            return;
        }
        if (task.p()) { //user is logged in
            // A null result gives a null token, which is still passed to createService. The call
            // is kept in transactionsRequest before it is enqueued.
            String token = task.l() != null ? task.l().a : null;
            fragment.progressBar.setVisibility(View.VISIBLE);
            (fragment.transactionsRequest = ApiClient.createService(VoucherTransactionsApi.class, token)
                    .getTransactions(fragment.requestData)).Y(new TransactionsCallback(fragment));
        } else {
            // On failure the progress bar is left as it is, and updateActivity is passed true.
            AppDialogs.showMessage(fragment.q(), fragment.E(R.string.not_signed_in), "");
            AppDialogs.updateActivity(fragment.m(), true);
        }
    }
}
