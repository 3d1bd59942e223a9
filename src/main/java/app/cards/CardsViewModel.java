package app.cards;

import android.app.Application;

import androidx.lifecycle.LiveData;

import f.p.b;
import f.v.j_2;

import app.card.data.CardDaoImpl;
import app.card.data.CardRepository;
import app.card.data.DeleteCardTask;
import app.card.data.DeleteCountObserver;
import app.card.data.LoadCardList;
import app.voucher.model.VoucherCard;

import java.util.List;

/**
 * ViewModel responsible for managing UI-related data for card operations.
 * <p>
 * This class holds LiveData and interacts with {@link CardRepository} to fetch
 * and manipulate {@link VoucherCard} data.
 */
public class CardsViewModel extends b {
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
    public void a() {
        CardRepository repository = this.repository;
        if (repository != null) {
            c.b.e.a_2 disposables = repository.executor;
            // g is read without the lock to skip locking, then read again inside it since another
            // thread may set it meanwhile.
            if (!disposables.g) {
                c.b.f.e.b<c.b.e.b> resources;
                synchronized (disposables) {
                    if (disposables.g) {
                        return;
                    }
                    // f is taken and cleared under the lock, so concurrent calls never pass the
                    // same set to c, which runs outside the lock.
                    resources = disposables.f;
                    disposables.f = null;
                }
                disposables.c(resources);
            }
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
        // Requires repository.cardDao to be a CardDaoImpl, otherwise this throws
        // ClassCastException.
        CardDaoImpl dao = (CardDaoImpl) repository.cardDao;
        DeleteCardTask task = new DeleteCardTask(dao, card);
        c.b.b completable = new c.b.f.c.a.a_2<>(task).d(c.b.h.a_2.a).a(c.b.d.a.a_2.a());
        DeleteCountObserver observer = new DeleteCountObserver(repository);
        completable.b(observer);
        // Adding the observer to repository.executor puts it in the set that a() takes and passes
        // to c.
        repository.executor.b(observer);
    }

    /**
     * Retrieves the list of cards associated with the specified user ID.
     *
     * @param userId the ID of the user whose cards are to be fetched
     * @return a {@link LiveData} object containing the list of {@link VoucherCard} instances
     */
    public LiveData<List<VoucherCard>> getCards(final int userId) {
        CardDaoImpl dao = (CardDaoImpl) repository.cardDao;
        j_2 query = j_2.c("SELECT * FROM cards WHERE user_id = (?)", 1);
        // Position 1 binds the only ? in the SQL; SQLite positions start at 1.
        query.d(1, userId);
        return dao.db.e.b(new String[]{"cards"}, false, new LoadCardList(dao, query));
    }
}
