package app.card.data;

import c.b.g.a_2;

public class UpdateCountObserver extends a_2 {
    public UpdateCountObserver(CardRepository cardRepository) {
    }
    @Override public void b(Object o) {
        // The result must be an Integer; any other type throws ClassCastException.
        final Integer itemUpdatedRowsCount = (Integer) o;
        String outputTxt = "Updated rows : " + itemUpdatedRowsCount;
    }
    @Override public void a(Throwable e) {
        // getMessage() may return null, so outputTxt can be null.
        String outputTxt = e.getMessage();
    }
}
