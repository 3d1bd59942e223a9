/*
 * Handles the reply to the points-transfer request that TransferSumCallback enqueues. Both
 * callbacks first clear credit.transferring. A cancelled failure stops there, and other failures
 * show a network retry dialog, an update-required dialog or an unknown-error dialog. A 2xx reply
 * with an API error shows a dialog chosen by the error code and stops. A successful transfer
 * passes each returned card's id and balance to an UpdatePointsTask on the repository's DAO,
 * clears the transfer hint flag and navigates to the main screen with sum data or null. Non-2xx
 * HTTP replies show a sign-in or error message.
 */
package app.transfer;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;

import java.util.Locale;

import net.quatefen.ivan.carwashclientlite.App;
import net.quatefen.ivan.carwashclientlite.R;
import net.quatefen.ivan.carwashclientlite.api.ApiVersionException;
import net.quatefen.ivan.carwashclientlite.fragments.TransferCredit;
import net.quatefen.ivan.carwashclientlite.models.TransferToMainDataModel;
import app.card.data.CardDao;
import app.card.data.CardDaoImpl;
import app.card.data.CardRepository;
import app.card.data.UpdateCountObserver;
import app.card.data.UpdatePointsTask;
import app.device.NetworkErrorChecker;
import app.network.model.LoadPointsResponse;
import app.ui.dialog.AlertDialogs;
import app.ui.dialog.DismissRetryListener;
import app.ui.dialog.DismissSkipListener;
import app.ui.dialog.DismissTimeoutListener;
import app.ui.dialog.DismissUpdateListener;
import common.ui.dialogs.AppDialogs;
import app.voucher.model.ApiResponse;
import app.voucher.model.DeviceConfig;
import app.voucher.model.VoucherCard;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class TransferSendCallback implements Callback<LoadPointsResponse> {

    public final TransferCredit credit;
    public final DeviceConfig transferInfo;
    /**
     * Amount passed to loadPoints. For display it is divided by transferInfo.getValutaDivider(),
     * and a network-error retry reuses it unchanged when it restarts the transfer.
     */
    public final int sum;

    public TransferSendCallback(TransferCredit credit, DeviceConfig transferInfo, int sum) {
        this.credit = credit;
        this.transferInfo = transferInfo;
        this.sum = sum;
    }

    @Override
    public void onFailure(Call<LoadPointsResponse> call, Throwable t) {
        // The flag is cleared before the cancel check, so a cancelled request does not leave the
        // fragment marked as transferring. On that path the progress view is left as it is.
        credit.transferring = false;
        if (credit.request.isCanceled()) {
            // the request was cancelled
            return;
        }
        credit.progressView.setVisibility(View.GONE);

        // This failure message is shown for every failure that was not cancelled, before the
        // branch below picks a dialog.
        AppDialogs.showFailure(credit.getContext(), credit.getString(R.string.failed_to_send_sum), t);
        if (NetworkErrorChecker.isNetworkError(t)) {
            // Any earlier network-error dialog still on screen is dismissed and the field is
            // replaced, so only the newest one is tracked.
            if (credit.unusedDialog != null && credit.unusedDialog.isShowing()) {
                credit.unusedDialog.dismiss();
            }
            credit.unusedDialog =
                    AppDialogs.showNetworkErrorDialog(credit.getContext(), R.style.CustomAlertDialog,
                            credit.getString(R.string.show_network_error_dialog_negative_button_cancel),
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // Only the positive button retries, by restarting the transfer
                                    // with the same transferInfo and sum. Any other button just
                                    // closes the dialog.
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        TransferCredit.startTransfer(credit, transferInfo, sum);
                                    }
                                }
                            });
            return;
        } else if (t instanceof ApiVersionException) {
            // The update-required dialog is kept in credit.dialog and reused. When the field is
            // null a new one is created here, and when it exists it is shown again only if it is
            // not already showing.
            if (credit.dialog == null) {
                credit.dialog = AlertDialogs.createUpdateRequiredDialog(credit.getContext(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            AppDialogs.openUpdatePage(credit.getContext());
                        }
                    }
                });
            } else {
                if (!credit.dialog.isShowing()) {
                    credit.dialog.show();
                }
            }
            return;
        }
        // other request error
        FirebaseCrashlytics.getInstance().log("E/TAG: Transfer Fragment" + t.getMessage());
        // Failures that are neither network errors nor ApiVersionException are logged to
        // Crashlytics with the throwable's message. An unknown-error dialog is then created with
        // no custom message and no listener.
        AlertDialogs.createUnknownErrorDialog(credit.getContext(), null, null);
    }

    @Override
    public void onResponse(Call<LoadPointsResponse> call, Response<LoadPointsResponse> response) {
        // Both of these are reset for every response, successful or not, before any branch can
        // return.
        credit.transferring = false;
        credit.progressView.setVisibility(View.GONE);
        if (response.isSuccessful()) {
            LoadPointsResponse loadPointsResponse = response.body();
            String errText = credit.getString(R.string.err_sending_sum);
            // A 2xx reply with an empty body is treated as an error, and both the error message
            // and the unknown-error dialog are shown.
            if (loadPointsResponse == null) {
                AppDialogs.showError(credit.getContext(), errText, "Response body is null.");
                AlertDialogs.createUnknownErrorDialog(credit.getContext(), null, null);
                return;
            }
            ApiResponse error = loadPointsResponse.getError();
            if (error != null) {
                int errorPoints = loadPointsResponse.getErrorPoints();

                // Code 71 and any nonzero error points both lead to the not-enough-money dialog,
                // and this test comes first. A reply with code 2 and errorPoints 300 shows that
                // dialog, not the device-not-answering one.
                if ((error.getCode() == 71) || (errorPoints != 0)) {
                    // Missing cards only add a warning. The not-enough-money dialog is still built
                    // below from whatever getCards() returned.
                    if (response.body().getCards() == null) {
                        AppDialogs.showError(credit.getContext(), errText, "Wrong response. Present sum may be wrong.");
                    }
                    // The available amount shown is what TransferCredit.sumEligibleAmounts
                    // computes over the cards in this reply. It is formatted with the device's
                    // currency format and divider.
                    int availableSum = TransferCredit.sumEligibleAmounts(credit, loadPointsResponse.getCards());
                    Context context = credit.getContext();
                    int currentSum = credit.totalSum;
                    AlertDialogs.createNotEnoughMoneyDialog(context, transferInfo.getValutaFormat(), transferInfo.getValutaDivider(), availableSum, transferInfo.getUserName());

                } else if (error.getCode() == 2) {
                    Context context = credit.getContext();
                    // Codes 2, 61 and 60 use DismissTimeoutListener, DismissSkipListener and
                    // DismissRetryListener respectively. Codes 50, 51 and 52 use
                    // TransferDialogDismissListener, which closes the dialog and navigates back.
                    AppDialogs.showErrorDialog(context, R.style.CustomAlertDialog, context.getString(R.string.device_not_answer_header), context.getString(R.string.device_not_answer_content), new DismissTimeoutListener());

                } else if (error.getCode() == 61) {
                    Context context = credit.getContext();
                    AppDialogs.showErrorDialog(context, R.style.CustomAlertDialog, context.getString(R.string.device_switched_off_header), context.getString(R.string.device_switched_off_content), new DismissSkipListener());

                } else if (error.getCode() == 60) {
                    Context context = credit.getContext();
                    AppDialogs.showErrorDialog(context, R.style.CustomAlertDialog, context.getString(R.string.device_is_offline_header), context.getString(R.string.device_is_offline_content), new DismissRetryListener());

                } else if (error.getCode() == 50) {
                    AppDialogs.showErrorDialog(credit.getContext(), R.style.CustomAlertDialog, credit.getString(R.string.error_dlg_heading_unregistered_device), credit.getString(R.string.error_dlg_content_unregistered_device), new TransferDialogDismissListener(credit));

                } else if (error.getCode() == 51) {
                    AppDialogs.showErrorDialog(credit.getContext(), R.style.CustomAlertDialog, credit.getString(R.string.device_is_deleted_heading), credit.getString(R.string.device_is_deleted_content), new TransferDialogDismissListener(credit));

                } else if (error.getCode() == 52) {
                    AppDialogs.showErrorDialog(credit.getContext(), R.style.CustomAlertDialog, credit.getString(R.string.device_not_in_exploitation_header), credit.getString(R.string.device_not_in_exploitation_content), new TransferDialogDismissListener(credit));

                } else {
                    // Codes not listed above are turned into a message by AppDialogs.getErrorMessage. That message is
                    // shown with a listener bound to this callback.
                    String userMsg = AppDialogs.getErrorMessage(credit.getContext(), error);
                    AlertDialogs.createUnknownErrorDialog(credit.getContext(), userMsg, new TransferDialogClickListener(this));
                }
                // Every API-error path returns here, so no balance update and no navigation follow
                // an error code.
                return;
            } else {
                // With no error object, a false success flag is still a failure, and it stops
                // before any balance update.
                if (!loadPointsResponse.getSuccess()) {
                    AppDialogs.showError(credit.getContext(), errText, "Response result is false.");
                    return;
                } else {
                    // Update cached card points balance.
                    Context app = credit.getContext();
                    SharedPreferences pref = App.instance.sharedPreferences;
                    // Because the default is true, the hint counts as enabled until this key is
                    // first written.
                    if (pref.getBoolean("hint_transfer_money_enabled", true)) {
                        // the transfer hint is only shown until the first successful transfer
                        SharedPreferences.Editor prefEdit = pref.edit();
                        prefEdit.putBoolean("hint_transfer_money_enabled", false);
                        prefEdit.apply();
                    }
                    // Each returned card's cached balance is updated on Schedulers.io() and observed
                    // on the main thread. Every observer is also added to repository.disposables.
                    for (VoucherCard transferredCard : response.body().getCards()) {
                        CardRepository repository = credit.viewModel.repository;
                        CardDao dao = repository.dao;
                        String cardId = transferredCard.getCardId();
                        int pointsBalance = transferredCard.getPointsBalance();
                        // The cast requires the repository's DAO to be a CardDaoImpl; any other
                        // implementation throws ClassCastException here.
                        CardDaoImpl daoImpl = (CardDaoImpl) dao;
                        UpdatePointsTask updateTask = new UpdatePointsTask(daoImpl, pointsBalance, cardId);
                        // Single.fromCallable defers the update task until subscribe is called two
                        // lines below, so building the Single starts no work.
                        Single update = Single.fromCallable(updateTask).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                        UpdateCountObserver observer = new UpdateCountObserver(repository);
                        update.subscribe(observer);
                        repository.disposables.add(observer);
                    }
                }
            }
            // When AppDialogs.isGoogleMapsEnabled(...) is true, the sum data is returned to the main screen. Otherwise a
            // confirmation dialog is shown and navigation carries null.
            if (AppDialogs.isGoogleMapsEnabled(credit.getContext())) {
                // The model carries the getGoogleMaps() value, the currency format, the divider
                // and the sum sent, for the main screen to use.
                TransferToMainDataModel transferredSumData = new TransferToMainDataModel(this.transferInfo.getGoogleMaps(), this.transferInfo.getValutaFormat(), this.transferInfo.getValutaDivider(), this.sum);
                TransferCredit.navigateWithResult(credit, transferredSumData);
            } else {
                Context context = credit.getContext();
                String valutaUnitName = transferInfo.getValutaFormat();
                int valutaDivider = transferInfo.getValutaDivider();
                // getString inserts the currency unit name, and the resulting text is then used as
                // the format string for the amount.
                String msgFmt = context.getString(R.string.show_sum_sent_ok_dialog_text, valutaUnitName);
                // The cast makes this float division: a sum of 1550 with divider 100 gives 15.5,
                // where int division would give 15. A divider of 0 yields Infinity, or NaN when
                // the sum is also 0, rather than an exception.
                float val = (float) sum / valutaDivider;
                // Locale.US keeps the decimal separator a dot whatever the device locale is.
                String sumTransferredToDevice = String.format(Locale.US, msgFmt, val);
                AppDialogs.showIconAlert(context, R.style.CustomAlertDialog, null, context.getString(R.string.show_sum_sent_ok_dialog_heading), sumTransferredToDevice, new DismissUpdateListener());
                TransferCredit.navigateWithResult(credit, null);
            }
        } else {
            // response.raw() is the underlying okhttp3 response, and only its status code and
            // status message are used below.
            okhttp3.Response errorBody = response.raw();
            // HTTP 401 shows the sign-in message and calls updateActivity. Other statuses log the raw error
            // body and show a dialog that navigates back.
            if (errorBody.code() == 401) {
                // The sign-in message uses the application context rather than the fragment's, and
                // updateActivity is then called with true.
                AppDialogs.showError(App.getAppContext(), credit.getString(R.string.msg_need_to_sign_in), "");
                AppDialogs.updateActivity(credit.getActivity(), true);
            } else {
                // message() is the HTTP status message of the raw response. It is shown as the
                // detail text beside the generic send error.
                String stringBody = errorBody.message();
                AppDialogs.showError(credit.getContext(), credit.getString(R.string.http_err_sending_sum), stringBody);
                AppDialogs.showErrorDialog(credit.getContext(), R.style.CustomAlertDialog, credit.getString(R.string.unknown_error_heading), credit.getString(R.string.error_send_credit_content), new TransferDialogDismissListener(credit));
            }
        }
    }
}
