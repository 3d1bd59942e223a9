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
        // The whole list goes through one c()/f() bracket. j() is reached only if f(cards) returns
        // without throwing.
        dao.__db.c();
        try {
            List<Long> _result = dao.__insertionAdapterOfVoucherCard.f(cards);
            dao.__db.j();
            return _result;
        } finally {
            dao.__db.f();
        }
    }
}
