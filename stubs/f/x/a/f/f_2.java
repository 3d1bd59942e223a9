// Stand-in for AndroidX SQLite's FrameworkSQLiteStatement (AndroidX Room / SQLite are not used here
// as real artifacts): the code binds through f, inserts through g and runs updates/deletes with a().
package f.x.a.f;

import android.database.sqlite.SQLiteStatement;

public class f_2 {
    public final SQLiteStatement f;
    public final SQLiteStatement g;

    public f_2(SQLiteStatement statement) {
        this.f = statement;
        this.g = statement;
    }

    public int a() {
        return g.executeUpdateDelete();
    }
}
