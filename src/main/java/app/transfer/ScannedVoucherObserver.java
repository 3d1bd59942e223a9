/*
 * Reacts once to a list of saved VoucherCard items by describing a just-scanned voucher to the
 * user and then storing it. The list's size chooses between the old-voucher and new-voucher
 * wording, and the voucher's inactive, expired and gift states adjust the title and icon. The
 * insert runs on an IO thread through the fragment's CardsViewModel repository.
 */
package app.transfer;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import java.util.List;
import java.util.Locale;

import net.quatefen.ivan.carwashclientlite.R;
import net.quatefen.ivan.carwashclientlite.fragments.MainFragment;

import app.card.data.CardDaoImpl;
import app.card.data.CardRepository;
import app.card.data.InsertCardTask;
import app.card.data.InsertRowObserver;
import app.cards.CardsViewModel;
import app.ui.dialog.DismissErrorListener;
import app.voucher.model.VoucherCard;
import common.ui.dialogs.AppDialogs;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ScannedVoucherObserver implements Observer {

    public final MainFragment mainFragment;

    public final LiveData liveData;

    public final VoucherCard voucherInfo;

    public ScannedVoucherObserver(MainFragment fragment, LiveData data, VoucherCard voucher) {
        mainFragment = fragment;
        liveData = data;
        voucherInfo = voucher;
    }

    @Override
    public void onChanged(Object o) {
        @SuppressWarnings("unchecked") final List<VoucherCard> cards =
                (List<VoucherCard>) o;
        // Detached on the first emission, so later changes to the list do not show the dialog or
        // insert the voucher again.
        liveData.removeObserver(this);
        Context context = mainFragment.getContext();
        // The number of cards in the emitted list. Any value above zero
        // selects the old voucher title and text.
        int cardCount = cards.size();

        String currencyString = voucherInfo.getValutaFormat();
        int divider = voucherInfo.getValutaDivider();
        int points = voucherInfo.getPoints();
        int pointsBalance = voucherInfo.getPointsBalance();
        String title;
        String message;

        String username = voucherInfo.getUserName();
        // Checked in order. An inactive or expired voucher gets its own title even when cards
        // exist, so only an active, unexpired voucher can get the old or new title.
        if (!voucherInfo.isActive()) {
            title = context.getString(R.string.show_scanned_voucher_info_heading_blocked_voucher);
        } else if (voucherInfo.isExpired()) {
            title = context.getString(R.string.show_scanned_voucher_info_heading_expired_voucher);
        } else if (cardCount > 0) {
            title = context.getString(R.string.show_scanned_voucher_info_heading_old_voucher);
        } else {
            title = context.getString(R.string.show_scanned_voucher_info_heading_new_voucher);
        }
        if (cardCount > 0) {
            // The resource is filled with the currency twice and the user name, then formatted
            // again in Locale.US with both amounts divided as floats. For example, 1500 points
            // with divider 100 gives 15.0, and a divider of 0 gives Infinity or NaN rather than an
            // exception.
            message = String.format(Locale.US,
                    context.getString(R.string.show_scanned_voucher_info_text_old_voucher, currencyString,
                            currencyString, username), points / (float)divider, pointsBalance / (float) divider);
        } else {
            message = String.format(Locale.US,
                    context.getString(R.string.show_scanned_voucher_info_text_new_voucher, currencyString,
                            currencyString, username), points / (float)divider, pointsBalance / (float) divider);
        }
        if (voucherInfo.isGift()) {
            AppDialogs.showIconAlert(context, R.style.CustomAlertDialog, R.drawable.gift, title, message, new DismissErrorListener());
        } else {
            AppDialogs.showIconAlert(context, R.style.CustomAlertDialog, null, title, message, new DismissErrorListener());
        }

        // Save the scanned voucher card
        CardsViewModel viewModel = mainFragment.viewModel;
        // The voucher is saved whatever its state or the list size. The cast throws
        // ClassCastException if the repository holds another DAO implementation.
        CardRepository repository = viewModel.repository;
        CardDaoImpl dao = (CardDaoImpl) repository.dao;
        InsertCardTask insertTask = new InsertCardTask(dao, voucherInfo);
        Single completable = Single.fromCallable(insertTask).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        InsertRowObserver rowObserver = new InsertRowObserver(repository);
        completable.subscribe(rowObserver);
        // Registering the observer in repository.disposables lets the repository dispose of the
        // pending insert.
        repository.disposables.add(rowObserver);
    }
}
