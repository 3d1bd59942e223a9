/*
 * Receives one result from a single-value source, casts it to a list of cards and renders it as
 * text; an error is reduced to its message.
 */
package app.card.data;

import app.voucher.model.VoucherCard;

import io.reactivex.observers.DisposableSingleObserver;

import java.util.List;

public class CardListObserver extends DisposableSingleObserver {
    public CardListObserver(CardRepository repository){

    }
    @Override public void onSuccess(Object o) {
        List<VoucherCard> cardsList=(List<VoucherCard> )o;
        String outputTxt = cardsList.toString();
    }
    @Override public void onError(Throwable e) {
        String outputTxt = e.getMessage();
    }
}
