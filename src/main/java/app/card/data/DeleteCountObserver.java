package app.card.data;

import c.b.g.a_2;

public class DeleteCountObserver extends a_2 {
    public DeleteCountObserver(CardRepository repository) {
    }
    @Override public void b(Object o) {
        // The result must be an Integer; any other type throws ClassCastException.
        final Integer itemDeletedRowsCount = (Integer) o;
        String outputTxt = "Deleted rows : " + itemDeletedRowsCount;
    }
    @Override public void a(Throwable error) {
        // getMessage() may return null, so outputTxt can be null.
        String outputTxt = error.getMessage();
    }
}
