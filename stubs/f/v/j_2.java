// Stand-in for AndroidX Room's RoomSQLiteQuery (AndroidX Room / SQLite are not used here as real
// artifacts): SQL with its bound arguments, bound onto the platform query when the cursor opens.
package f.v;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import java.util.Arrays;

public class j_2 implements SQLiteDatabase.CursorFactory {
    public final String sql;
    private final Object[] args;

    private j_2(String sql, int argCount) {
        this.sql = sql;
        this.args = new Object[argCount];
    }

    /** Acquire: nothing is pooled here, so each call gives a new query. */
    public static j_2 c(String sql, int argCount) {
        return new j_2(sql, argCount);
    }

    public void d(int index, long value) {
        args[index - 1] = value;
    }

    public void e(int index) {
        args[index - 1] = null;
    }

    public void f(int index, String value) {
        args[index - 1] = value;
    }

    /** Release: drops the bound arguments. */
    public void g() {
        Arrays.fill(args, null);
    }

    @Override
    public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver driver, String editTable, SQLiteQuery query) {
        for (int i = 0; i < args.length; i++) {
            if (args[i] == null) {
                query.bindNull(i + 1);
            } else if (args[i] instanceof Long) {
                query.bindLong(i + 1, (Long) args[i]);
            } else {
                query.bindString(i + 1, (String) args[i]);
            }
        }
        return new SQLiteCursor(driver, editTable, query);
    }
}
