/*
 * Writes a new points_balance to the card with the given id inside a transaction. It returns how
 * many rows changed as an Integer, the type UpdateCountObserver casts to.
 */
package app.card.data;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

public class UpdatePointsTask implements Callable {
    public final CardDaoImpl dao;
    public final int pointsBalance;
    public final String cardId;
    public UpdatePointsTask(CardDaoImpl dao, int pointsBalance, String cardId) {
        this.dao = dao;
        this.pointsBalance = pointsBalance;
        this.cardId = cardId;
    }
    @Override
    public Object call() {
        // Parameters are bound before beginTransaction(). The release in the finally block runs even when the
        // update throws.
        final SupportSQLiteStatement _stmt = dao.updateStatement.acquire();
        _stmt.bindLong(1, pointsBalance);
        // A null id binds NULL, which equals no card_id, so nothing changes and the result is 0.
        if (cardId == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, cardId);
        }
        dao.__db.beginTransaction();
        try {
            final Integer _result = _stmt.executeUpdateDelete();
            dao.__db.setTransactionSuccessful();
            return _result;
        } finally {
            dao.__db.endTransaction();
            // release the shared statement
            dao.updateStatement.release(_stmt);
        }
    }
}
