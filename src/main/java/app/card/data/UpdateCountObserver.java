/*
 * Takes the Integer row count from UpdatePointsTask and formats it as an updated-rows message;
 * errors are reduced to their message text.
 */
package app.card.data;

import io.reactivex.observers.DisposableSingleObserver;

public class UpdateCountObserver extends DisposableSingleObserver {
    public UpdateCountObserver(CardRepository cardRepository) {
    }
    @Override public void onSuccess(Object o) {
        final Integer itemUpdatedRowsCount = (Integer) o;
        String outputTxt = "Updated rows : " + itemUpdatedRowsCount;
    }
    @Override public void onError(Throwable e) {
        String outputTxt = e.getMessage();
    }
}
