// Stand-in for AndroidX Room's TableInfo with Column a_2, ForeignKey b and Index d_2 (AndroidX Room /
// SQLite are not used here as real artifacts): a table's schema, as expected by the code or read from
// the database with the PRAGMA table_info / foreign_key_list / index_list statements, compared the
// way Room 2.2 does (column names, type affinity, NOT NULL and primary key position; defaults only
// where both sides know them).
package f.v.p;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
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
        final Map<Integer, b> foreignKeys = new LinkedHashMap<>();
        try (Cursor cursor = database.rawQuery("PRAGMA foreign_key_list(`" + tableName + "`)", null)) {
            while (cursor.moveToNext()) {
                final int id = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
                b key = foreignKeys.get(id);
                if (key == null) {
                    key = new b(cursor.getString(cursor.getColumnIndexOrThrow("table")),
                            cursor.getString(cursor.getColumnIndexOrThrow("on_delete")),
                            cursor.getString(cursor.getColumnIndexOrThrow("on_update")),
                            new ArrayList<>(), new ArrayList<>());
                    foreignKeys.put(id, key);
                }
                key.columnNames.add(cursor.getString(cursor.getColumnIndexOrThrow("from")));
                key.referenceColumnNames.add(cursor.getString(cursor.getColumnIndexOrThrow("to")));
            }
        }
        final Set<d_2> indices = new HashSet<>();
        final Map<String, Boolean> created = new LinkedHashMap<>();
        try (Cursor cursor = database.rawQuery("PRAGMA index_list(`" + tableName + "`)", null)) {
            while (cursor.moveToNext()) {
                // Only indices made by CREATE INDEX; those SQLite makes for keys are not compared.
                if ("c".equals(cursor.getString(cursor.getColumnIndexOrThrow("origin")))) {
                    created.put(cursor.getString(cursor.getColumnIndexOrThrow("name")),
                            cursor.getInt(cursor.getColumnIndexOrThrow("unique")) != 0);
                }
            }
        }
        for (Map.Entry<String, Boolean> index : created.entrySet()) {
            final List<String> indexColumns = new ArrayList<>();
            try (Cursor cursor = database.rawQuery("PRAGMA index_info(`" + index.getKey() + "`)", null)) {
                while (cursor.moveToNext()) {
                    indexColumns.add(cursor.getString(cursor.getColumnIndexOrThrow("name")));
                }
            }
            indices.add(new d_2(index.getKey(), index.getValue(), indexColumns));
        }
        return new c_2(tableName, columns, new HashSet<>(foreignKeys.values()), indices);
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
    public int hashCode() {
        return Objects.hash(name, columns, foreignKeys);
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
        public int hashCode() {
            return Objects.hash(name, affinity, notNull, primaryKeyPosition);
        }

        @Override
        public String toString() {
            return "Column{name='" + name + "', type='" + type + "', affinity='" + affinity + "', notNull="
                    + notNull + ", primaryKeyPosition=" + primaryKeyPosition + ", defaultValue='" + defaultValue
                    + "'}";
        }
    }

    public static class b {
        public final String referenceTable;
        public final String onDelete;
        public final String onUpdate;
        public final List<String> columnNames;
        public final List<String> referenceColumnNames;

        public b(String referenceTable, String onDelete, String onUpdate, List<String> columnNames,
                 List<String> referenceColumnNames) {
            this.referenceTable = referenceTable;
            this.onDelete = onDelete;
            this.onUpdate = onUpdate;
            this.columnNames = columnNames;
            this.referenceColumnNames = referenceColumnNames;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof b)) {
                return false;
            }
            final b other = (b) o;
            return referenceTable.equals(other.referenceTable) && onDelete.equals(other.onDelete)
                    && onUpdate.equals(other.onUpdate) && columnNames.equals(other.columnNames)
                    && referenceColumnNames.equals(other.referenceColumnNames);
        }

        @Override
        public int hashCode() {
            return Objects.hash(referenceTable, onDelete, onUpdate, columnNames, referenceColumnNames);
        }

        @Override
        public String toString() {
            return "ForeignKey{referenceTable='" + referenceTable + "', onDelete='" + onDelete + "', onUpdate='"
                    + onUpdate + "', columnNames=" + columnNames + ", referenceColumnNames="
                    + referenceColumnNames + "}";
        }
    }

    public static class d_2 {
        public final String name;
        public final boolean unique;
        public final List<String> columns;

        public d_2(String name, boolean unique, List<String> columns) {
            this.name = name;
            this.unique = unique;
            this.columns = columns;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof d_2)) {
                return false;
            }
            final d_2 other = (d_2) o;
            return name.equals(other.name) && unique == other.unique && columns.equals(other.columns);
        }

        @Override
        public int hashCode() {
            return Objects.hash(name, unique, columns);
        }

        @Override
        public String toString() {
            return "Index{name='" + name + "', unique=" + unique + ", columns=" + columns + "}";
        }
    }
}
