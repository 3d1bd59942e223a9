package app.card.data;

import app.voucher.model.VoucherCard;

import f.v.c_2;
import f.x.a.f.f_2;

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
        dao.__db.c();
        try {
            c_2<VoucherCard> adapter = dao.__insertionAdapterOfVoucherCard;
            f_2 stmt = adapter.a();
            long _result;
            try {
                adapter.e(stmt, card);
                _result = stmt.g.executeInsert();
            } catch (Throwable e) {
                // On failure, adapter.d runs and the exception is rethrown. The release below and
                // j() are then skipped, while f() still runs.
                adapter.d(stmt);
                throw e;
            }
            // release the shared statement
            if (stmt == adapter.c) {
                adapter.a.set(false);
            }
            dao.__db.j();
            return _result;
        } finally {
            dao.__db.f();
        }
    }
}
