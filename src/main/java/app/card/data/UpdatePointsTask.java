package app.card.data;

import f.x.a.f.f_2;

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
        // Parameters are bound before c(). The release in the finally block runs even when the
        // update throws.
        final f_2 _stmt = dao.updateStatement.a();
        _stmt.f.bindLong(1, pointsBalance);
        // A null cardId binds NULL, which matches no row, so the returned count is 0.
        if (cardId == null) {
            _stmt.f.bindNull(2);
        } else {
            _stmt.f.bindString(2, cardId);
        }
        dao.__db.c();
        try {
            final Integer _result = _stmt.a();
            dao.__db.j();
            return _result;
        } finally {
            dao.__db.f();
            // release the shared statement
            if (_stmt == dao.updateStatement.c) {
                dao.updateStatement.a.set(false);
            }
        }
    }
}
