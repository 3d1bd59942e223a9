package app.transfer;

import android.view.View;

import net.quatefen.ivan.carwashclientlite.R;
import net.quatefen.ivan.carwashclientlite.fragments.TransferCredit;
import app.network.ApiClient;
import app.network.api.LoadPointsApi;
import app.voucher.model.DeviceConfig;

/**
 * Completion callback for the task that must finish before the points request is sent for this sum
 * and device config.
 */
public class TransferSumCallback implements g.d.a.c.n.d_2<g.d.b.k.g_2> {

    public final TransferCredit credit;
    public final DeviceConfig transferInfo;
    public final int sum;

    public TransferSumCallback(TransferCredit credit, DeviceConfig transferInfo, int sum) {
        this.credit = credit;
        this.transferInfo = transferInfo;
        this.sum = sum;
    }

    @Override
    public void a(g.d.a.c.n.h_2<g.d.b.k.g_2> task) {
        // When credit.G() is false the result is dropped, and no view of the fragment is touched.
        if (!credit.G()) {
            return;
        }
        if (task.p()) {
            String uId;
            // A successful task with a null result still sends the request, with a null uId passed
            // to ApiClient.create.
            if (task.l() != null) {
                uId = task.l().a;
            } else {
                uId = null;
            }
            credit.progressView.setVisibility(View.VISIBLE);
            credit.transferButton.setEnabled(true);
            // The request is kept on the fragment so TransferSendCallback can check whether it was
            // cancelled.
            credit.request = ApiClient.create(LoadPointsApi.class, uId).loadPoints(credit.targetDevice, sum);
            credit.request.Y(new TransferSendCallback(credit, transferInfo, sum));
        } else {
            c.b.e.c_2.W(credit.q(), credit.E(R.string.not_signed_in), "");
            c.b.e.c_2.d0(credit.m(), true);
        }
    }
}
