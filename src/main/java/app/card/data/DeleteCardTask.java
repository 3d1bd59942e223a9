package app.card.data;

import app.voucher.model.VoucherCard;

import f.v.m_2;
import f.x.a.f.f_2;

import java.util.concurrent.Callable;

/**
 * Deletes by card_id alone and returns the number of rows removed, which is 0 when nothing
 * matched.
 */
public class DeleteCardTask implements Callable {
    public final CardDaoImpl dao;
    public final VoucherCard card;
    public DeleteCardTask(CardDaoImpl dao, VoucherCard card) {
        this.dao = dao;
        this.card = card;
    }
    @Override
    public Object call() {
        dao.__db.c();
        try {
            m_2 statement = dao.__deletionAdapterOfVoucherCard;
            f_2 stmt = statement.a();
            int affected;
            try {
                // A null id binds NULL. In SQL, `card_id = NULL` is never true, so such a card
                // deletes nothing.
                if (card.getCardId() == null) {
                    stmt.f.bindNull(1);
                } else {
                    stmt.f.bindString(1, card.getCardId());
                }
                affected = stmt.a();
            } catch (Throwable e) {
                statement.d(stmt);
                throw e;
            }
            // release the shared statement
            if (stmt == statement.c) {
                statement.a.set(false);
            }
            // Only one statement runs, so the total always equals affected.
            int _total = 0;
            _total += affected;
            dao.__db.j();
            return _total;
        } finally {
            dao.__db.f();
        }
    }
}
