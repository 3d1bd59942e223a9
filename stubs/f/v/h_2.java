// Stand-in for AndroidX Room's RoomDatabase and its Builder a_2 (AndroidX Room / SQLite are not used
// here as real artifacts): the database of a <name>_Impl subclass on the platform SQLite, with its
// transactions (c begin, j success, f end) and its invalidation tracker e.
package f.v;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.CancellationSignal;

import f.x.a.f.f_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class h_2 {
    public final g_2 e;
    private f.x.a.c_2 openHelper;

    public h_2() {
        e = d();
    }

    /** Creates the open helper for the configuration. */
    public abstract f.x.a.c_2 e(f.v.a_2 configuration);

    /** Creates the invalidation tracker. */
    public abstract g_2 d();

    /** Opens the database (creating or migrating it on first use) and starts change tracking. */
    public SQLiteDatabase database() {
        final SQLiteDatabase db = openHelper.getWritableDatabase();
        e.start(db);
        return db;
    }

    public void c() {
        database().beginTransaction();
    }

    public void j() {
        database().setTransactionSuccessful();
    }

    /** Ends the transaction; when the outermost one ends, the live queries over changed tables run again. */
    public void f() {
        final SQLiteDatabase db = database();
        db.endTransaction();
        if (!db.inTransaction()) {
            e.refresh(db);
        }
    }

    public f_2 compileStatement(String sql) {
        return new f_2(database().compileStatement(sql));
    }

    public Cursor query(j_2 query, CancellationSignal signal) {
        return database().rawQueryWithFactory(query, query.sql, null, null, signal);
    }

    public static class a_2<T extends h_2> {
        private final Context context;
        private final Class<T> klass;
        private final String name;
        private final List<f.v.o.a_2> migrations = new ArrayList<>();
        /** A missing migration path fails the open when set, else the tables are dropped and made anew. */
        public boolean g_3 = true;
        /** Drop and make the tables anew on a downgrade without a migration path. */
        public boolean h;

        public a_2(Context context, Class<T> klass, String name) {
            this.context = context;
            this.klass = klass;
            this.name = name;
        }

        public a_2<T> a(f.v.o.a_2... migrations) {
            Collections.addAll(this.migrations, migrations);
            return this;
        }

        public T b() {
            final T database;
            try {
                database = klass.cast(Class.forName(klass.getName() + "_Impl").getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Cannot create an instance of " + klass.getName() + "_Impl", e);
            }
            final h_2 created = database;
            created.openHelper = created.e(new f.v.a_2(context, name, f.x.a.c_2::new, migrations, g_3, h));
            return database;
        }
    }
}
