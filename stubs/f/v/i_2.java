// Stand-in for AndroidX Room's RoomOpenHelper with its Delegate a_2 and ValidationResult b (AndroidX
// Room / SQLite are not used here as real artifacts): creates the tables through the delegate, runs
// the configured migrations and validates their result, falls back to dropping and making the tables
// anew when allowed, and keeps the schema identity hash in room_master_table.
package f.v;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class i_2 extends f.x.a.c_2.Callback {
    private final f.v.a_2 configuration;
    private final a_2 delegate;
    private final String identityHash;
    private final String legacyHash;

    public i_2(f.v.a_2 configuration, a_2 delegate, String identityHash, String legacyHash) {
        super(delegate.version);
        this.configuration = configuration;
        this.delegate = delegate;
        this.identityHash = identityHash;
        this.legacyHash = legacyHash;
    }

    @Override
    public void onCreate(f.x.a.b db) {
        delegate.a(db);
    }

    @Override
    public void onUpgrade(f.x.a.b db, int oldVersion, int newVersion) {
        final List<f.v.o.a_2> path = migrationPath(oldVersion, newVersion);
        if (path != null) {
            for (f.v.o.a_2 migration : path) {
                migration.a(db);
            }
            final b result = delegate.b(db);
            if (!result.isValid) {
                throw new IllegalStateException("Migration didn't properly handle: " + result.expectedFoundMsg);
            }
            writeIdentity(db);
        } else if (!configuration.requireMigration
                || (oldVersion > newVersion && configuration.allowDestructiveMigrationOnDowngrade)) {
            final SQLiteDatabase database = ((f.x.a.f.a_2) db).f;
            final List<String> tables = new ArrayList<>();
            try (Cursor cursor = database.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table'"
                    + " AND name NOT LIKE 'sqlite\\_%' ESCAPE '\\' AND name != 'android_metadata'", null)) {
                while (cursor.moveToNext()) {
                    tables.add(cursor.getString(0));
                }
            }
            for (String table : tables) {
                database.execSQL("DROP TABLE IF EXISTS `" + table + "`");
            }
            delegate.a(db);
        } else {
            throw new IllegalStateException("A migration from " + oldVersion + " to " + newVersion
                    + " was required but not found.");
        }
    }

    /** Checks the stored identity hash; a database without one is validated and then stamped. */
    @Override
    public void onOpen(f.x.a.b db) {
        final SQLiteDatabase database = ((f.x.a.f.a_2) db).f;
        final boolean hasMasterTable;
        try (Cursor cursor = database.rawQuery("SELECT 1 FROM sqlite_master WHERE type = 'table' AND name = ?",
                new String[]{"room_master_table"})) {
            hasMasterTable = cursor.moveToFirst();
        }
        if (hasMasterTable) {
            String stored = null;
            try (Cursor cursor = database.rawQuery("SELECT identity_hash FROM room_master_table WHERE id = ? LIMIT 1",
                    new String[]{"42"})) {
                if (cursor.moveToFirst()) {
                    stored = cursor.getString(0);
                }
            }
            if (!identityHash.equals(stored) && !legacyHash.equals(stored)) {
                throw new IllegalStateException("Room cannot verify the data integrity. Looks like you've changed"
                        + " schema but forgot to update the version number. You can simply fix this by increasing"
                        + " the version number.");
            }
        } else {
            final b result = delegate.b(db);
            if (!result.isValid) {
                throw new IllegalStateException("Pre-packaged database has an invalid schema: " + result.expectedFoundMsg);
            }
            writeIdentity(db);
        }
    }

    /** Follows, from each version, the migration that gets closest to the target; null when stuck. */
    private List<f.v.o.a_2> migrationPath(int from, int to) {
        final boolean upgrade = to > from;
        final List<f.v.o.a_2> path = new ArrayList<>();
        while (upgrade ? from < to : from > to) {
            f.v.o.a_2 next = null;
            for (f.v.o.a_2 migration : configuration.migrations) {
                final int end = migration.endVersion;
                final boolean towards = upgrade ? end > from && end <= to : end < from && end >= to;
                if (migration.startVersion == from && towards
                        && (next == null || (upgrade ? end > next.endVersion : end < next.endVersion))) {
                    next = migration;
                }
            }
            if (next == null) {
                return null;
            }
            path.add(next);
            from = next.endVersion;
        }
        return path;
    }

    private void writeIdentity(f.x.a.b db) {
        final SQLiteDatabase database = ((f.x.a.f.a_2) db).f;
        database.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        database.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(?, ?)",
                new Object[]{42, identityHash});
    }

    public abstract static class a_2 {
        public final int version;

        public a_2(int version) {
            this.version = version;
        }

        /** Creates all tables. */
        public abstract void a(f.x.a.b db);

        /** Validates the schema. */
        public abstract b b(f.x.a.b db);
    }

    public static class b {
        public final boolean isValid;
        public final String expectedFoundMsg;

        public b(boolean isValid, String expectedFoundMsg) {
            this.isValid = isValid;
            this.expectedFoundMsg = expectedFoundMsg;
        }
    }
}
