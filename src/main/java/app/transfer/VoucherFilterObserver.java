package app.transfer;

import androidx.lifecycle.LiveData;

import java.util.ArrayList;
import java.util.List;

import app.network.ApiClient;
import app.network.api.AttachVoucherApi;
import app.network.model.VoucherAttachRequest;
import app.voucher.model.VoucherCard;
import net.quatefen.ivan.carwashclientlite.fragments.MainFragment;

/**
 * Observer class that listens when {@link LiveData} with {@link VoucherCard} is updated.
 * For every element where {@link VoucherCard#getEndUserId()} is not equal to
 * {@link com.google.firebase.auth.FirebaseUser#getUid()}, {@link VoucherCard#getCardId()} is stored in an array.
 * If there are elements in the array, the voucher attaching to account is requested in the backend.<br>
 * The implementation of callback for the request is defined in {@link AttachVouchersCallback}.
 */
public class VoucherFilterObserver implements androidx.lifecycle.Observer {

    public final MainFragment fragment;
    public final LiveData liveData;
    public final String userId;
    /**
     * Holds the token given as firebaseToken; it is used only to create the API service.
     */
    public final String campaignId;

    public VoucherFilterObserver(MainFragment fragment, LiveData liveData, String userId, String firebaseToken) {
        this.fragment = fragment;
        this.liveData = liveData;
        this.userId = userId;
        campaignId = firebaseToken;
    }

    @Override
    public void onChanged(Object cards) {
        List<VoucherCard> list = (List<VoucherCard>) cards;

        //Unsubscribe
        liveData.removeObserver(this);

        int len = list.size();

        ArrayList<String> filtered = new ArrayList();

        for (VoucherCard vc : list) {
            // Cards with a null end-user id are added to the list. A null userId would throw here.
            if (!userId.equals(vc.getEndUserId())) {
                filtered.add(vc.getCardId());
            }
        }
        // When the list is empty, or the user already owns every card, no request is made and
        // refreshing is cleared here. Otherwise AttachVouchersCallback receives the same userId.
        if (filtered.size() > 0) {
            //Attach
            String[] cardIds = filtered.toArray(new String[0]);
            // toArray with a zero-length array returns a new String array of the right size.
            VoucherAttachRequest request = new VoucherAttachRequest(cardIds);
            (fragment.transactionsCall = ApiClient.createService(AttachVoucherApi.class, campaignId).attachVoucher(request))
                    .enqueue(new AttachVouchersCallback(fragment, userId));
        } else {
            //Current user already owns all the loaded vouchers, so there is nothing to attach.
            fragment.refreshing = false;
        }
    }


}
