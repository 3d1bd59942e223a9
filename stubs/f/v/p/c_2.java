// Stand-in for AndroidX Room's TableInfo with Column a_2, ForeignKey b and Index d_2 (AndroidX Room /
// SQLite are not used here as real artifacts): a table's schema, as expected by the code or read from
// the database with PRAGMA table_info, compared the way Room 2.2 does (column names, type affinity,
// NOT NULL and primary key position; defaults only where both sides know them). The app's tables
// have no foreign keys or indices, so b and d_2 are empty types.
package f.v.p;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class c_2 {
    public static final int CREATED_FROM_UNKNOWN = 0;
    public static final int CREATED_FROM_ENTITY = 1;
    public static final int CREATED_FROM_DATABASE = 2;

    public final String name;
    public final Map<String, a_2> columns;
    public final Set<b> foreignKeys;
    public final Set<d_2> indices;

    public c_2(String name, Map<String, a_2> columns, Set<b> foreignKeys, Set<d_2> indices) {
        this.name = name;
        this.columns = columns;
        this.foreignKeys = foreignKeys;
        this.indices = indices;
    }

    /** Reads the schema of a table from the database. */
    public static c_2 a(f.x.a.b db, String tableName) {
        final SQLiteDatabase database = ((f.x.a.f.a_2) db).f;
        final Map<String, a_2> columns = new HashMap<>();
        try (Cursor cursor = database.rawQuery("PRAGMA table_info(`" + tableName + "`)", null)) {
            while (cursor.moveToNext()) {
                final String column = cursor.getString(cursor.getColumnIndexOrThrow("name"));
                columns.put(column, new a_2(column, cursor.getString(cursor.getColumnIndexOrThrow("type")),
                        cursor.getInt(cursor.getColumnIndexOrThrow("notnull")) != 0,
                        cursor.getInt(cursor.getColumnIndexOrThrow("pk")),
                        cursor.getString(cursor.getColumnIndexOrThrow("dflt_value")), CREATED_FROM_DATABASE));
            }
        }
        // The app's tables have no foreign keys or indices.
        return new c_2(tableName, columns, new HashSet<>(), new HashSet<>());
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof c_2)) {
            return false;
        }
        final c_2 other = (c_2) o;
        return Objects.equals(name, other.name) && Objects.equals(columns, other.columns)
                && Objects.equals(foreignKeys, other.foreignKeys) && Objects.equals(indices, other.indices);
    }

    @Override
    public String toString() {
        return "TableInfo{name='" + name + "', columns=" + columns + ", foreignKeys=" + foreignKeys
                + ", indices=" + indices + "}";
    }

    public static class a_2 {
        public final String name;
        public final String type;
        public final String affinity;
        public final boolean notNull;
        public final int primaryKeyPosition;
        public final String defaultValue;
        public final int createdFrom;

        public a_2(String name, String type, boolean notNull, int primaryKeyPosition, String defaultValue,
                   int createdFrom) {
            this.name = name;
            this.type = type;
            this.affinity = affinity(type);
            this.notNull = notNull;
            this.primaryKeyPosition = primaryKeyPosition;
            this.defaultValue = defaultValue;
            this.createdFrom = createdFrom;
        }

        /** SQLite's rules for the affinity of a declared column type. */
        private static String affinity(String type) {
            final String upper = type == null ? "" : type.toUpperCase(java.util.Locale.US);
            if (upper.contains("INT")) {
                return "INTEGER";
            } else if (upper.contains("CHAR") || upper.contains("CLOB") || upper.contains("TEXT")) {
                return "TEXT";
            } else if (upper.isEmpty() || upper.contains("BLOB")) {
                return "BLOB";
            } else if (upper.contains("REAL") || upper.contains("FLOA") || upper.contains("DOUB")) {
                return "REAL";
            }
            return "NUMERIC";
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof a_2)) {
                return false;
            }
            final a_2 other = (a_2) o;
            if (!name.equals(other.name) || notNull != other.notNull
                    || primaryKeyPosition != other.primaryKeyPosition || !affinity.equals(other.affinity)) {
                return false;
            }
            // A default is compared only where the entity side states one, or both sides come from
            // the same source.
            if (createdFrom == CREATED_FROM_ENTITY && other.createdFrom == CREATED_FROM_DATABASE) {
                return defaultValue == null || defaultValue.equals(other.defaultValue);
            } else if (createdFrom == CREATED_FROM_DATABASE && other.createdFrom == CREATED_FROM_ENTITY) {
                return other.defaultValue == null || other.defaultValue.equals(defaultValue);
            } else if (createdFrom != CREATED_FROM_UNKNOWN && createdFrom == other.createdFrom) {
                return Objects.equals(defaultValue, other.defaultValue);
            }
            return true;
        }

        @Override
        public String toString() {
            return "Column{name='" + name + "', type='" + type + "', affinity='" + affinity + "', notNull="
                    + notNull + ", primaryKeyPosition=" + primaryKeyPosition + ", defaultValue='" + defaultValue
                    + "'}";
        }
    }

    public static class b {
    }

    public static class d_2 {
    }
}
