/*
 * Declares the Room database with a single card DAO and the schema migrations for the cards table;
 * each migration only appends columns with ALTER TABLE, so existing rows keep their data.
 */
package net.quatefen.ivan.carwashclientlite.room;

import app.card.data.CardDao;

import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public abstract class AppDatabase extends RoomDatabase {

    public static AppDatabase instance;

    public abstract CardDao cardDao();

    /**
     * The three flag columns are NOT NULL and so need DEFAULT 0 to fill existing rows, while the
     * expiry date column is nullable.
     */
    public static final Migration MIGRATION_11_12 = new Migration(11, 12) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE `cards` ADD COLUMN `is_active` INTEGER DEFAULT 0 NOT NULL");

            database.execSQL("ALTER TABLE `cards` ADD COLUMN `date_expired` TEXT");
            database.execSQL("ALTER TABLE `cards` ADD COLUMN `is_expired` INTEGER DEFAULT 0 NOT NULL");

            database.execSQL("ALTER TABLE `cards` ADD COLUMN `is_gift` INTEGER DEFAULT 0 NOT NULL");
        }
    };

    /**
     * A single step covering versions 12 through 15, so an upgrade from 12 goes straight to 15
     * with it.
     */
    public static final Migration MIGRATION_12_15 = new Migration(12, 15) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE `cards` ADD COLUMN `user_email` TEXT");

            database.execSQL("ALTER TABLE `cards` ADD COLUMN `is_deleted` INTEGER DEFAULT 0 NOT NULL");
        }
    };

    public static final Migration MIGRATION_15_16 = new Migration(15, 16) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE `cards` ADD COLUMN `end_user_id` TEXT");
        }
    };

}
