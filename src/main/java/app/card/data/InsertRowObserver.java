/*
 * Expects the Long row id from a single insert and formats it as text; a failure is reduced to the
 * exception message.
 */
package app.card.data;

import io.reactivex.observers.DisposableSingleObserver;

public class InsertRowObserver extends DisposableSingleObserver {
    public InsertRowObserver(CardRepository repository) {
    }
    @Override public void onSuccess(Object o) {
        final Long itemRowId = (Long) o;
        String outputTxt = "Row : " + itemRowId;
    }
    @Override public void onError(Throwable e) {
        String outputTxt = e.getMessage();
    }
}
