// Stand-in for AndroidX SQLite's FrameworkSQLiteDatabase (AndroidX Room / SQLite are not used here
// as real artifacts): wraps the platform database, which the code reads as field f.
package f.x.a.f;

import android.database.sqlite.SQLiteDatabase;

public class a_2 implements f.x.a.b {
    public final SQLiteDatabase f;

    public a_2(SQLiteDatabase database) {
        this.f = database;
    }
}
