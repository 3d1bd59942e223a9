package app.cards;

import android.app.Application;

import androidx.lifecycle.LiveData;

import androidx.lifecycle.AndroidViewModel;
import androidx.room.RoomSQLiteQuery;

import app.card.data.CardDaoImpl;
import app.card.data.CardRepository;
import app.card.data.DeleteCardTask;
import app.card.data.DeleteCountObserver;
import app.card.data.LoadCardList;
import app.voucher.model.VoucherCard;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * ViewModel responsible for managing UI-related data for card operations.
 * <p>
 * This class holds LiveData and interacts with {@link CardRepository} to fetch
 * and manipulate {@link VoucherCard} data.
 */
public class CardsViewModel extends AndroidViewModel {
    /**
     * Repository for card data access.
     */
    public final CardRepository repository;
    /**
     * Initializes the ViewModel with an internal {@link CardRepository}.
     *
     * @param application the application context used to instantiate the repository
     */
    public CardsViewModel(Application application) {
        super(application);
        repository = new CardRepository(application);
    }

    /**
     * Disposes the repository's pending subscriptions.
     */
    @Override
    public void onCleared() {
        CardRepository repository = this.repository;
        if (repository != null) {
            repository.disposables.clear();
        }
    }
    /**
     * Runs a {@link DeleteCardTask} for the specified card in the background
     * and observes its completion on the main thread.
     *
     * @param card    the card to process
     */
    public void observeCards(final VoucherCard card) {
        CardRepository repository = this.repository;
        // Requires repository.dao to be a CardDaoImpl, otherwise this throws
        // ClassCastException.
        CardDaoImpl dao = (CardDaoImpl) repository.dao;
        DeleteCardTask task = new DeleteCardTask(dao, card);
        Single completable = Single.fromCallable(task).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        DeleteCountObserver observer = new DeleteCountObserver(repository);
        completable.subscribe(observer);
        // Adding the observer to repository.disposables lets onCleared() dispose it.
        repository.disposables.add(observer);
    }

    /**
     * Retrieves the list of cards associated with the specified user ID.
     *
     * @param userId the ID of the user whose cards are to be fetched
     * @return a {@link LiveData} object containing the list of {@link VoucherCard} instances
     */
    public LiveData<List<VoucherCard>> getCards(final int userId) {
        CardDaoImpl dao = (CardDaoImpl) repository.dao;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM cards WHERE user_id = (?)", 1);
        // Position 1 binds the only ? in the SQL; SQLite positions start at 1.
        query.bindLong(1, userId);
        return dao.__db.getInvalidationTracker().createLiveData(new String[]{"cards"}, false, new LoadCardList(dao, query));
    }
}
