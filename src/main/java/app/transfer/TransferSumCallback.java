/*
 * Completion listener for a Firebase Auth token request that starts the points transfer. If the
 * fragment is attached and the task succeeded, the token becomes the uId passed to
 * ApiClient.createService and the progress view is shown. The loadPoints call for credit.devId and
 * sum is then stored in credit.request and enqueued with a TransferSendCallback carrying the same
 * transferInfo and sum. A failed task shows the not-signed-in message and calls
 * AppDialogs.updateActivity.
 */
package app.transfer;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.GetTokenResult;

import android.view.View;

import net.quatefen.ivan.carwashclientlite.R;
import net.quatefen.ivan.carwashclientlite.fragments.TransferCredit;
import app.network.ApiClient;
import app.network.api.LoadPointsApi;
import app.voucher.model.DeviceConfig;
import common.ui.dialogs.AppDialogs;

public class TransferSumCallback implements OnCompleteListener<GetTokenResult> {

    public final TransferCredit credit;
    public final DeviceConfig transferInfo;
    public final int sum;

    public TransferSumCallback(TransferCredit credit, DeviceConfig transferInfo, int sum) {
        this.credit = credit;
        this.transferInfo = transferInfo;
        this.sum = sum;
    }

    @Override
    public void onComplete(Task<GetTokenResult> task) {
        // When credit.isAdded() is false the result is dropped, and no view of the fragment is touched.
        if (!credit.isAdded()) {
            return;
        }
        if (task.isSuccessful()) {
            String uId;
            // A successful task with a null result still sends the request, with a null uId passed
            // to ApiClient.createService.
            if (task.getResult() != null) {
                uId = task.getResult().getToken();
            } else {
                uId = null;
            }
            credit.progressView.setVisibility(View.VISIBLE);
            credit.sendButton.setEnabled(true);
            // credit.request is assigned before enqueue because TransferSendCallback.onFailure
            // checks credit.request.isCanceled() for this call.
            credit.request = ApiClient.createService(LoadPointsApi.class, uId).loadPoints(credit.devId, sum);
            credit.request.enqueue(new TransferSendCallback(credit, transferInfo, sum));
        } else {
            AppDialogs.showError(credit.getContext(), credit.getString(R.string.not_signed_in), "");
            AppDialogs.updateActivity(credit.getActivity(), true);
        }
    }
}
