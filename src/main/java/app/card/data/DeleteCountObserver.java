/*
 * Takes the Integer count returned by DeleteCardTask and formats it as a deleted-rows message; any
 * other result type throws ClassCastException in onSuccess.
 */
package app.card.data;

import io.reactivex.observers.DisposableSingleObserver;

public class DeleteCountObserver extends DisposableSingleObserver {
    public DeleteCountObserver(CardRepository repository) {
    }
    @Override public void onSuccess(Object o) {
        final Integer itemDeletedRowsCount = (Integer) o;
        String outputTxt = "Deleted rows : " + itemDeletedRowsCount;
    }
    @Override public void onError(Throwable error) {
        String outputTxt = error.getMessage();
    }
}
