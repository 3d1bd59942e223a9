/*
 * Builds or reuses one process-wide database, then exposes all card rows as LiveData that reloads
 * after the cards table changes.
 */
package app.card.data;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.LiveData;

import app.voucher.model.VoucherCard;

import io.reactivex.disposables.CompositeDisposable;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import java.util.List;
import java.util.Objects;

import net.quatefen.ivan.carwashclientlite.room.AppDatabase;

public class CardRepository {

    public final CardDao dao;
    public final CompositeDisposable disposables = new CompositeDisposable();

    public final LiveData<List<VoucherCard>> cards;

    public CardRepository(Application application) {
        // Build the shared database instance once
        synchronized (AppDatabase.class) {
            // The null check runs inside the class lock, so two repositories created at once on
            // different threads still build only one database.
            if (AppDatabase.instance == null) {
                Context applicationContext = application.getApplicationContext();
                RoomDatabase.Builder<AppDatabase> builder = Room.databaseBuilder(applicationContext, AppDatabase.class, "card_database");
                // The listed migrations are tried first. When no path reaches the current version,
                // the fallback drops and recreates the tables, losing the stored cards.
                builder.addMigrations(AppDatabase.MIGRATION_11_12, AppDatabase.MIGRATION_12_15, AppDatabase.MIGRATION_15_16);
                builder.fallbackToDestructiveMigration();
                AppDatabase.instance = builder.build();
            }
        }
        dao = AppDatabase.instance.cardDao();
        // Any CardDao other than a CardDaoImpl throws ClassCastException here. A null dao passes
        // the cast and is caught by requireNonNull instead.
        CardDaoImpl daoImpl = (CardDaoImpl) dao;
        Objects.requireNonNull(daoImpl);
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM cards", 0);
        cards = daoImpl.__db.getInvalidationTracker().createLiveData(new String[]{"cards"}, false, new LoadCardListLive(daoImpl, query));
    }
}
