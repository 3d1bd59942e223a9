// Stand-in for AndroidX Room's DBUtil (AndroidX Room / SQLite are not used here as real artifacts):
// runs a query on the database and returns its cursor.
package f.v.p;

import android.database.Cursor;
import android.os.CancellationSignal;

import f.v.h_2;
import f.v.j_2;

public class b {
    /** The cursor is returned as the database gives it; nothing is copied. */
    public static Cursor a(h_2 database, j_2 query, boolean maybeCopy, CancellationSignal signal) {
        return database.query(query, signal);
    }
}
