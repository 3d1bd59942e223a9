/*
 * Handles the Firebase ID token fetch for MainFragment. With a token, it observes the repository's
 * voucher cards so VoucherFilterObserver can attach cards whose end user is not accountData's uid.
 * Without one, it shows a not-signed-in error.
 */
package app.transfer;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.GetTokenResult;
import com.google.firebase.auth.FirebaseUser;

import androidx.lifecycle.LiveData;

import java.util.List;

import app.voucher.model.VoucherCard;
import common.ui.dialogs.AppDialogs;
import net.quatefen.ivan.carwashclientlite.R;
import net.quatefen.ivan.carwashclientlite.fragments.MainFragment;

public class MainFragmentSignInListener implements OnCompleteListener<GetTokenResult> {

    public final MainFragment fragment;
    public final FirebaseUser accountData;

    public MainFragmentSignInListener(MainFragment fragment, FirebaseUser accountData) {
        this.fragment = fragment;
        this.accountData = accountData;
    }

    @Override
    public void onComplete(Task<GetTokenResult> task) {
        if (!fragment.isAdded()) {
            return;
        }
        // A failed task, a null result and a null token all end in the same not-signed-in error.
        if (task.isSuccessful() && task.getResult() != null) {
            String firebaseToken = task.getResult().getToken();
            if (firebaseToken != null) {

                String userId = accountData.getUid();
                LiveData<List<VoucherCard>> liveData = fragment.viewModel.repository.cards;
                // The fragment is the lifecycle owner, and VoucherFilterObserver removes itself
                // after its first onChanged, so each successful fetch handles a single card list.
                liveData.observe(fragment, new VoucherFilterObserver(fragment, liveData, userId, firebaseToken));

            } else {
                AppDialogs.showError(fragment.getContext(), fragment.getString(R.string.not_signed_in), "");
                AppDialogs.updateActivity(fragment.getActivity(), true);
            }
        } else {
            //user is not logged in
            AppDialogs.showError(fragment.getContext(), fragment.getString(R.string.not_signed_in), "");
            AppDialogs.updateActivity(fragment.getActivity(), true);
        }
    }
}
