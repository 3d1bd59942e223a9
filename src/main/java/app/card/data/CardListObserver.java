package app.card.data;

import app.voucher.model.VoucherCard;

import c.b.g.a_2;

import java.util.List;

public class CardListObserver extends a_2 {
    public CardListObserver(CardRepository repository){

    }
    @Override public void b(Object o) {
        // The result must be a List; anything else throws ClassCastException here.
        List<VoucherCard> cardsList=(List<VoucherCard> )o;
        String outputTxt = cardsList.toString();
    }
    @Override public void a(Throwable e) {
        // getMessage() may return null, so outputTxt can be null.
        String outputTxt = e.getMessage();
    }
}
