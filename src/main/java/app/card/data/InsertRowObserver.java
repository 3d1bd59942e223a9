package app.card.data;

import c.b.g.a_2;

public class InsertRowObserver extends a_2 {
    public InsertRowObserver(CardRepository repository) {
    }
    @Override public void b(Object o) {
        // The result must be a Long; any other type throws ClassCastException.
        final Long itemRowId = (Long) o;
        String outputTxt = "Row : " + itemRowId;
    }
    @Override public void a(Throwable e) {
        // getMessage() may return null, so outputTxt can be null.
        String outputTxt = e.getMessage();
    }
}
