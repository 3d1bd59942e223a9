/*
 * Deletes the row whose card_id matches the given card inside one transaction and returns the
 * deleted-row count, boxed as an Integer for DeleteCountObserver.
 */
package app.card.data;

import app.voucher.model.VoucherCard;

import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

public class DeleteCardTask implements Callable {
    public final CardDaoImpl dao;
    public final VoucherCard card;
    public DeleteCardTask(CardDaoImpl dao, VoucherCard card) {
        this.dao = dao;
        this.card = card;
    }
    @Override
    public Object call() {
        dao.__db.beginTransaction();
        try {
            SharedSQLiteStatement statement = dao.__deletionAdapterOfVoucherCard;
            SupportSQLiteStatement stmt = statement.acquire();
            int affected;
            try {
                // A null id binds NULL, and card_id = NULL matches nothing in SQL, so the result
                // is 0.
                if (card.getCardId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, card.getCardId());
                }
                affected = stmt.executeUpdateDelete();
            } catch (Throwable e) {
                statement.release(stmt);
                throw e;
            }
            // release the shared statement
            statement.release(stmt);
            int _total = 0;
            _total += affected;
            dao.__db.setTransactionSuccessful();
            return _total;
        } finally {
            dao.__db.endTransaction();
        }
    }
}
