// Stand-in for AndroidX Room's CursorUtil.getColumnIndexOrThrow (AndroidX Room / SQLite are not used
// here as real artifacts), under the merged holder name the code calls.
package f.i.b;

import android.database.Cursor;

public class e_2 {
    public static int z(Cursor cursor, String column) {
        return cursor.getColumnIndexOrThrow(column);
    }
}
