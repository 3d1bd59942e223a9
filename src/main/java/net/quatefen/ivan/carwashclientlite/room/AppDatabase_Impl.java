/*
 * Implements the database by describing its two tables to the open helper: it creates them on a
 * new database, drops them on request, and on each open checks the real schema column by column
 * against the expected one. Opening keeps the database handle and starts the invalidation tracker,
 * which watches both tables so observers learn of changes. clearAllTables empties both tables in
 * one transaction and then compacts the file. The card DAO is built lazily once and then shared.
 */
package net.quatefen.ivan.carwashclientlite.room;

import android.content.Context;

import app.card.data.CardDao;
import app.card.data.CardDaoImpl;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Volatile so that a DAO built under the lock in cardDao() is seen fully constructed by threads
   * that read it without locking.
   */
  public volatile CardDao _cardDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 16 must equal the target of MIGRATION_15_16. The first hash passed after this
    // callback must equal the one inserted into room_master_table, and these CREATE statements
    // must produce exactly the columns that onValidateSchema() checks.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(16) {
      // Called by the open helper for a new database; IF NOT EXISTS keeps a repeat call from
      // failing on tables that are already present.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `cards` (`card_id` TEXT NOT NULL, `end_user_id` TEXT, `user_email` TEXT, `card_no` INTEGER, `card_date` TEXT, `card_activefromdate` TEXT, `user_id` INTEGER NOT NULL, `user_name` TEXT, `points` INTEGER NOT NULL, `points_balance` INTEGER NOT NULL, `logo` TEXT, `is_active` INTEGER NOT NULL, `date_expired` TEXT, `is_expired` INTEGER NOT NULL, `is_gift` INTEGER NOT NULL, `is_deleted` INTEGER NOT NULL, `valuta` TEXT, `valuta_divider` INTEGER, `valuta_format` TEXT, `google_maps` TEXT, PRIMARY KEY(`card_id`))");
        // Unlike in cards, card_no here is NOT NULL, and onValidateSchema expects exactly that.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `card_transactions_info` (`card_id` TEXT NOT NULL, `card_no` INTEGER NOT NULL, `card_date` TEXT, `owner_name` TEXT, `valuta` TEXT, `valuta_format` TEXT, `valuta_divider` INTEGER, PRIMARY KEY(`card_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed id 42 combined with INSERT OR REPLACE keeps a single row, so rewriting the
        // identity value overwrites it instead of adding rows.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b205462e60c2fde7eb36cac9ff57a42d')");
      }

      // Removes only the two entity tables; room_master_table stays, and createAllTables later
      // replaces its row.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `cards`");
        _db.execSQL("DROP TABLE IF EXISTS `card_transactions_info`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
      }

      // Keeps the open handle for the RoomDatabase base class and lets the invalidation tracker
      // prepare its change tracking on this connection.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
      }

      // Builds the expected TableInfo for each table, reads the actual one from the file, and
      // returns a failed result with both descriptions at the first mismatch. Because cards is
      // checked first, a broken card_transactions_info is reported only once cards matches.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsCards = new HashMap<String, TableInfo.Column>(20);
        // The Column arguments are name, type, the not-null flag, the primary-key position (1 for
        // the sole key column, 0 otherwise), the default value, and where the definition came
        // from.
        _columnsCards.put("card_id", new TableInfo.Column("card_id", "TEXT", true, 1, null, 1));
        _columnsCards.put("end_user_id", new TableInfo.Column("end_user_id", "TEXT", false, 0, null, 1));
        _columnsCards.put("user_email", new TableInfo.Column("user_email", "TEXT", false, 0, null, 1));
        _columnsCards.put("card_no", new TableInfo.Column("card_no", "INTEGER", false, 0, null, 1));
        _columnsCards.put("card_date", new TableInfo.Column("card_date", "TEXT", false, 0, null, 1));
        _columnsCards.put("card_activefromdate", new TableInfo.Column("card_activefromdate", "TEXT", false, 0, null, 1));
        _columnsCards.put("user_id", new TableInfo.Column("user_id", "INTEGER", true, 0, null, 1));
        _columnsCards.put("user_name", new TableInfo.Column("user_name", "TEXT", false, 0, null, 1));
        _columnsCards.put("points", new TableInfo.Column("points", "INTEGER", true, 0, null, 1));
        _columnsCards.put("points_balance", new TableInfo.Column("points_balance", "INTEGER", true, 0, null, 1));
        _columnsCards.put("logo", new TableInfo.Column("logo", "TEXT", false, 0, null, 1));
        // A file upgraded through MIGRATION_11_12 passes this check because that migration also
        // declared is_active NOT NULL; a nullable column would fail validation.
        _columnsCards.put("is_active", new TableInfo.Column("is_active", "INTEGER", true, 0, null, 1));
        _columnsCards.put("date_expired", new TableInfo.Column("date_expired", "TEXT", false, 0, null, 1));
        _columnsCards.put("is_expired", new TableInfo.Column("is_expired", "INTEGER", true, 0, null, 1));
        _columnsCards.put("is_gift", new TableInfo.Column("is_gift", "INTEGER", true, 0, null, 1));
        _columnsCards.put("is_deleted", new TableInfo.Column("is_deleted", "INTEGER", true, 0, null, 1));
        _columnsCards.put("valuta", new TableInfo.Column("valuta", "TEXT", false, 0, null, 1));
        _columnsCards.put("valuta_divider", new TableInfo.Column("valuta_divider", "INTEGER", false, 0, null, 1));
        _columnsCards.put("valuta_format", new TableInfo.Column("valuta_format", "TEXT", false, 0, null, 1));
        _columnsCards.put("google_maps", new TableInfo.Column("google_maps", "TEXT", false, 0, null, 1));
        // Neither table has foreign keys or indices, so empty sets are expected, and any extra
        // index in the file makes validation fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysCards = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCards = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCards = new TableInfo("cards", _columnsCards, _foreignKeysCards, _indicesCards);
        final TableInfo _existingCards = TableInfo.read(_db, "cards");
        // TableInfo equality compares the table name, columns, foreign keys and indices; a missing
        // table reads back with no columns and so also fails.
        if (! _infoCards.equals(_existingCards)) {
          return new RoomOpenHelper.ValidationResult(false, "cards(net.quatefen.ivan.carwashclientlite.models.Card).\n"
                  + " Expected:\n" + _infoCards + "\n"
                  + " Found:\n" + _existingCards);
        }
        final HashMap<String, TableInfo.Column> _columnsCardTransactionsInfo = new HashMap<String, TableInfo.Column>(7);
        _columnsCardTransactionsInfo.put("card_id", new TableInfo.Column("card_id", "TEXT", true, 1, null, 1));
        _columnsCardTransactionsInfo.put("card_no", new TableInfo.Column("card_no", "INTEGER", true, 0, null, 1));
        _columnsCardTransactionsInfo.put("card_date", new TableInfo.Column("card_date", "TEXT", false, 0, null, 1));
        _columnsCardTransactionsInfo.put("owner_name", new TableInfo.Column("owner_name", "TEXT", false, 0, null, 1));
        _columnsCardTransactionsInfo.put("valuta", new TableInfo.Column("valuta", "TEXT", false, 0, null, 1));
        _columnsCardTransactionsInfo.put("valuta_format", new TableInfo.Column("valuta_format", "TEXT", false, 0, null, 1));
        _columnsCardTransactionsInfo.put("valuta_divider", new TableInfo.Column("valuta_divider", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCardTransactionsInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCardTransactionsInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCardTransactionsInfo = new TableInfo("card_transactions_info", _columnsCardTransactionsInfo, _foreignKeysCardTransactionsInfo, _indicesCardTransactionsInfo);
        final TableInfo _existingCardTransactionsInfo = TableInfo.read(_db, "card_transactions_info");
        if (! _infoCardTransactionsInfo.equals(_existingCardTransactionsInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "card_transactions_info(net.quatefen.ivan.carwashclientlite.models.CardTransactionsInfo).\n"
                  + " Expected:\n" + _infoCardTransactionsInfo + "\n"
                  + " Found:\n" + _existingCardTransactionsInfo);
        }
        // Both tables matched, so opening proceeds with no error message.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "b205462e60c2fde7eb36cac9ff57a42d", "92d4bf16bc5e92e328114bc739346056");
    final Context _context = configuration.context;
    final String _name = configuration.name;
    // the open helper configuration requires a context
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    // A null name from the configuration asks the helper for an in-memory database instead of a
    // file.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(_context).name(_name).callback(_openCallback).build();
    // The factory from the configuration picks the SQLite implementation; the callback above
    // drives creation, migration checks and validation.
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables or views, so both maps stay empty and only the two named tables
    // are tracked.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "cards","card_transactions_info");
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, since the deletes and VACUUM block on disk work.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction, so either both tables are emptied or, if a delete
      // fails, neither is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `cards`");
      _db.execSQL("DELETE FROM `card_transactions_info`");
      super.setTransactionSuccessful();
    } finally {
      // Ending in finally rolls the transaction back when setTransactionSuccessful was not
      // reached.
      super.endTransaction();
      // The checkpoint first moves write-ahead-log contents into the main file, so that VACUUM
      // works on the full data.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM fails inside a transaction, so it is skipped while a caller still holds an outer
      // one.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public CardDao cardDao() {
    // Fast path with no locking once the DAO exists.
    if (_cardDao != null) {
      return _cardDao;
    } else {
      synchronized(this) {
        // Checks again under the lock, so two threads that race past the first check still build
        // only one CardDaoImpl.
        if(_cardDao == null) {
          _cardDao = new CardDaoImpl(this);
        }
        return _cardDao;
      }
    }
  }
}
