package app.card.data;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.LiveData;

import app.voucher.model.VoucherCard;

import io.reactivex.disposables.CompositeDisposable;
import f.v.h_2;
import f.v.j_2;

import java.util.List;
import java.util.Objects;

import net.quatefen.ivan.carwashclientlite.room.AppDatabase;

public class CardRepository {

    public final CardDao dao;
    public final CompositeDisposable executor = new CompositeDisposable();

    public final LiveData<List<VoucherCard>> cards;

    public CardRepository(Application application) {
        // Build the shared database instance once
        synchronized (AppDatabase.class) {
            // The null check sits inside the lock, so concurrent constructors build at most one
            // instance.
            if (AppDatabase.instance == null) {
                Context applicationContext = application.getApplicationContext();
                h_2.a_2<AppDatabase> builder = new h_2.a_2<>(applicationContext, AppDatabase.class, "card_database");
                builder.a(AppDatabase.MIGRATION_11_12, AppDatabase.MIGRATION_12_15, AppDatabase.MIGRATION_15_16);
                builder.g_3 = false;
                builder.h = true;
                AppDatabase.instance = (AppDatabase) builder.b();
            }
        }
        dao = AppDatabase.instance.cardDao();
        // Any CardDao other than CardDaoImpl throws ClassCastException here. A null dao passes the
        // cast and is caught by requireNonNull.
        CardDaoImpl daoImpl = (CardDaoImpl) dao;
        Objects.requireNonNull(daoImpl);
        j_2 query = j_2.c("SELECT * FROM cards", 0);
        // Names the same cards table that the query reads.
        cards = daoImpl.__db.e.b(new String[]{"cards"}, false, new LoadCardListLive(daoImpl, query));
    }
}
