package app.card.data;

import app.voucher.model.VoucherCard;

import androidx.room.EntityInsertionAdapter;

import java.util.concurrent.Callable;

/**
 * Inserts one card and returns the row ID from executeInsert, which is -1 if the insert failed.
 */
public class InsertCardTask implements Callable {
    public final CardDaoImpl dao;
    public final VoucherCard card;
    public InsertCardTask(CardDaoImpl dao, VoucherCard card) {
        this.dao = dao;
        this.card = card;
    }
    @Override
    public Object call() {
        dao.__db.beginTransaction();
        try {
            EntityInsertionAdapter<VoucherCard> adapter = dao.__insertionAdapterOfVoucherCard;
            long _result;
            // On failure, the adapter releases its statement and the exception is rethrown.
            // setTransactionSuccessful() is then skipped, while endTransaction() still runs.
            _result = adapter.insertAndReturnId(card);
            dao.__db.setTransactionSuccessful();
            return _result;
        } finally {
            dao.__db.endTransaction();
        }
    }
}
