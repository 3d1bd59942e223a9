/*
 * Tests that the cards cache survives a process restart and that an old database file is brought
 * up to the current schema. The first test fills the cache through a normal sign-in, stops the
 * backend and restarts; the second writes a version 11 file by hand with SQLiteDatabase before the
 * app opens it, then reads the migrated row back through AppDatabase's open helper.
 */
package net.quatefen.ivan.carwashclientlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.sqlite.db.SupportSQLiteDatabase;

import java.io.File;

import net.quatefen.ivan.carwashclientlite.room.AppDatabase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class CardCacheTest extends AppTestBase {

    /**
     * Column list of the cards table at version 16; the migration test strips seven columns from
     * it to build the older layout.
     */
    private static final String CARDS_16 = "`card_id` TEXT NOT NULL, `end_user_id` TEXT, `user_email` TEXT,"
            + " `card_no` INTEGER, `card_date` TEXT, `card_activefromdate` TEXT, `user_id` INTEGER NOT NULL,"
            + " `user_name` TEXT, `points` INTEGER NOT NULL, `points_balance` INTEGER NOT NULL, `logo` TEXT,"
            + " `is_active` INTEGER NOT NULL, `date_expired` TEXT, `is_expired` INTEGER NOT NULL,"
            + " `is_gift` INTEGER NOT NULL, `is_deleted` INTEGER NOT NULL, `valuta` TEXT, `valuta_divider` INTEGER,"
            + " `valuta_format` TEXT, `google_maps` TEXT";

    @Test
    public void ownersListComesFromTheCacheAfterARestartWithTheServerStopped() {
        signedIn("u1001");
        await("the owners list", () -> screen().contains("Sudwash\n250 CZK"));
        // With the server stopped before the restart, anything listed afterwards must come from
        // disk.
        backend.stop();

        restart();

        // Waits for the alert view before checking the destination, so main must still be current
        // after the failed fetch.
        await("the offline banner", () -> activity.findViewById(R.id.tv_alert).isShown());
        assertEquals(R.id.mainFragment, destination());
        await("the cached owners", () -> screen().contains("Wash Nord\n45.00 EUR"));
        assertTrue(screen().contains("Sudwash\n250 CZK"));
    }

    @Test
    public void version11DatabaseMigratesThroughEveryStepTo16() {
        // The regex drops each listed column with its type and comma, e.g. " `is_gift` INTEGER NOT
        // NULL," becomes nothing, leaving card_id, user_id, points and the rest.
        oldDatabase(11, CARDS_16.replaceAll(
                " `(end_user_id|user_email|is_active|date_expired|is_expired|is_gift|is_deleted)` [A-Z ]+,", ""),
                "INSERT INTO cards (card_id, user_id, user_name, points, points_balance, valuta_divider, valuta_format)"
                + " VALUES ('V7001', 11, 'Wash Nord', 900, 900, 100, '%.2f EUR')");

        signedIn("u1001");

        await("the owners list", () -> screen().contains("Wash Nord\n45.00 EUR"));
        // Expects version 16, the row kept with end_user_id left null, and is_active, is_gift and
        // is_deleted all 0.
        assertEquals("16 V7001 null 0 0 0", row() + " " + flags());
    }

    private void oldDatabase(int version, String columns, String row) {
        // getDatabasePath gives the location of card_database, so the hand-made file is the one
        // the app opens.
        File file = RuntimeEnvironment.getApplication().getDatabasePath("card_database");
        file.getParentFile().mkdirs();
        // try-with-resources closes the file before the app opens it.
        try (SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null)) {
            db.execSQL("CREATE TABLE `cards` (" + columns + ", PRIMARY KEY(`card_id`))");
            db.execSQL("CREATE TABLE `card_transactions_info` (`card_id` TEXT NOT NULL, `card_no` INTEGER NOT NULL,"
                    + " `card_date` TEXT, `owner_name` TEXT, `valuta` TEXT, `valuta_format` TEXT,"
                    + " `valuta_divider` INTEGER, PRIMARY KEY(`card_id`))");
            db.execSQL(row);
            // setVersion writes SQLite's user_version, which Room reads to pick the migrations to
            // run.
            db.setVersion(version);
        }
    }

    private String row() {
        SupportSQLiteDatabase db = AppDatabase.instance.getOpenHelper().getWritableDatabase();
        try (Cursor cursor = db.query("SELECT card_id, end_user_id FROM cards WHERE card_id = 'V7001'")) {
            // Gives the version, then both columns if the row exists; with no row only the version
            // is returned, so the assertion fails showing which.
            return db.getVersion() + (cursor.moveToFirst() ? " " + cursor.getString(0) + " " + cursor.getString(1) : "");
        }
    }

    private String flags() {
        try (Cursor cursor = AppDatabase.instance.getOpenHelper().getWritableDatabase().query(
                "SELECT is_active, is_gift, is_deleted FROM cards WHERE card_id = 'V7001'")) {
            cursor.moveToFirst();
            return cursor.getInt(0) + " " + cursor.getInt(1) + " " + cursor.getInt(2);
        }
    }
}
