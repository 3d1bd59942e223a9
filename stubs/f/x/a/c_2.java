// Stand-in for AndroidX SQLite's SupportSQLiteOpenHelper with its Configuration b (AndroidX Room /
// SQLite are not used here as real artifacts): the platform SQLiteOpenHelper, handing the database
// events to the callback of its configuration.
package f.x.a;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import f.x.a.f.a_2;

public class c_2 extends SQLiteOpenHelper {
    public final Callback callback;

    public c_2(b configuration) {
        super(configuration.context, configuration.name, null, configuration.callback.version);
        this.callback = configuration.callback;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        callback.onCreate(new a_2(db));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        callback.onUpgrade(new a_2(db), oldVersion, newVersion);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        callback.onUpgrade(new a_2(db), oldVersion, newVersion);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        callback.onOpen(new a_2(db));
    }

    public static class b {
        public final Context context;
        public final String name;
        public final Callback callback;

        public b(Context context, String name, Callback callback) {
            this.context = context;
            this.name = name;
            this.callback = callback;
        }
    }

    public abstract static class Callback {
        public final int version;

        public Callback(int version) {
            this.version = version;
        }

        public abstract void onCreate(f.x.a.b db);

        /** Also called for a downgrade, with oldVersion above newVersion. */
        public abstract void onUpgrade(f.x.a.b db, int oldVersion, int newVersion);

        public abstract void onOpen(f.x.a.b db);
    }

    public interface Factory {
        c_2 a(b configuration);
    }
}
