package app.transfer;

import androidx.lifecycle.LiveData;

import java.util.List;

import app.voucher.model.VoucherCard;
import common.ui.dialogs.AppDialogs;
import net.quatefen.ivan.carwashclientlite.R;
import net.quatefen.ivan.carwashclientlite.fragments.MainFragment;

public class MainFragmentSignInListener implements g.d.a.c.n.d_2<g.d.b.k.g_2> {

    public final MainFragment fragment;
    public final g.d.b.k.f_2 accountData;

    public MainFragmentSignInListener(MainFragment fragment, g.d.b.k.f_2 accountData) {
        this.fragment = fragment;
        this.accountData = accountData;
    }

    @Override
    public void a(g.d.a.c.n.h_2<g.d.b.k.g_2> task) {
        if (!fragment.G()) {
            return;
        }
        // A failed task, a null result and a null token all lead to the same not-signed-in
        // message.
        if (task.p() && task.l() != null) {
            String firebaseToken = task.l().a;
            if (firebaseToken != null) {

                String userId = accountData.v0();
                LiveData<List<VoucherCard>> liveData = fragment.viewModel.repository.vouchers;
                // The token goes in as the fourth argument, which VoucherFilterObserver stores as
                // campaignId and uses to create the API service.
                liveData.d(fragment, new VoucherFilterObserver(fragment, liveData, userId, firebaseToken));

            } else {
                AppDialogs.showMessage(fragment.q(), fragment.E(R.string.not_signed_in), "");
                AppDialogs.updateActivity(fragment.m(), true);
            }
        } else {
            //user is not logged in
            AppDialogs.showMessage(fragment.q(), fragment.E(R.string.not_signed_in), "");
            AppDialogs.updateActivity(fragment.m(), true);
        }
    }
}
