package app.card.data;

import java.util.List;
import java.util.concurrent.Callable;

public class InsertCardsTask implements Callable {
    public final CardDaoImpl dao;
    public final List cards;
    public InsertCardsTask(CardDaoImpl dao, List cards) {
        this.dao = dao;
        this.cards = cards;
    }
    @Override
    public Object call() {
        // The whole list goes through one beginTransaction()/endTransaction() bracket. setTransactionSuccessful()
        // is reached only if insertAndReturnIdsList(cards) returns without throwing.
        dao.__db.beginTransaction();
        try {
            List<Long> _result = dao.__insertionAdapterOfVoucherCard.insertAndReturnIdsList(cards);
            dao.__db.setTransactionSuccessful();
            return _result;
        } finally {
            dao.__db.endTransaction();
        }
    }
}
