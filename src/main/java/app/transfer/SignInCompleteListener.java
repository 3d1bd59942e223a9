/*
 * Receives the result of a token request and, if the fragment is still attached, either starts the
 * campaign request for userId with that token or shows a not-signed-in error and calls
 * AppDialogs.updateActivity. The campaign call is stored in the fragment's cardsCall before it is
 * enqueued with a CampaignInfoCallback, so the fragment keeps a handle to the running request.
 */
package app.transfer;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.GetTokenResult;

import common.ui.dialogs.AppDialogs;
import net.quatefen.ivan.carwashclientlite.R;
import net.quatefen.ivan.carwashclientlite.fragments.MainFragment;
import app.network.ApiClient;
import app.network.api.CampaignApi;

public class SignInCompleteListener implements OnCompleteListener<GetTokenResult> {

    public final MainFragment fragment;
    public final String userId;

    public SignInCompleteListener(MainFragment fxragment, String uxserId) {
        fragment = fxragment;
        userId = uxserId;
    }

    @Override
    public void onComplete(Task<GetTokenResult> task) {

        // A completion that arrives after the fragment is detached is ignored entirely: no loading
        // state, request or dialog.
        if (fragment.isAdded()) {
            if (task.isSuccessful()) {
                // Stays null when the task succeeds without a result, and createService then
                // receives a null token.
                String firebaseUserToken = null;
                GetTokenResult result = task.getResult();
                if (result != null) {
                    firebaseUserToken = result.getToken();
                }

                fragment.setLoading(true);

                CampaignApi api = ApiClient.createService(CampaignApi.class,
                        firebaseUserToken);

                fragment.cardsCall = api.getCampaign(userId);
                fragment.cardsCall.enqueue(new CampaignInfoCallback(fragment,
                        userId));
            } else {
                AppDialogs.showError(fragment.getContext(),
                        fragment.getString(R.string.not_signed_in),
                        "");

                AppDialogs.updateActivity(fragment.getActivity(), true);
            }
        }
    }
}
