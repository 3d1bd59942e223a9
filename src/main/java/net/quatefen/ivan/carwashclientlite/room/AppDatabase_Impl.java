package net.quatefen.ivan.carwashclientlite.room;

import android.content.Context;

import app.card.data.CardDao;
import app.card.data.CardDaoImpl;

import f.v.g_2;
import f.v.i_2;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Volatile so that the unlocked read in cardDao() sees a fully built instance once another
   * thread has assigned it.
   */
  public volatile CardDao _cardDao;

  @Override
  public f.x.a.c_2 e(f.v.a_2 configuration) {
    // Version 16 must equal the target of MIGRATION_15_16. The first hash passed after this
    // callback must equal the one inserted into room_master_table, and these CREATE statements
    // must produce exactly the columns that b() checks.
    final i_2 _openCallback = new i_2(configuration, new i_2.a_2(16) {
      @Override
      public void a(f.x.a.b _db) {
        ((f.x.a.f.a_2) _db).f.execSQL("CREATE TABLE IF NOT EXISTS `cards` (`card_id` TEXT NOT NULL, `end_user_id` TEXT, `user_email` TEXT, `card_no` INTEGER, `card_date` TEXT, `card_activefromdate` TEXT, `user_id` INTEGER NOT NULL, `user_name` TEXT, `points` INTEGER NOT NULL, `points_balance` INTEGER NOT NULL, `logo` TEXT, `is_active` INTEGER NOT NULL, `date_expired` TEXT, `is_expired` INTEGER NOT NULL, `is_gift` INTEGER NOT NULL, `is_deleted` INTEGER NOT NULL, `valuta` TEXT, `valuta_divider` INTEGER, `valuta_format` TEXT, `google_maps` TEXT, PRIMARY KEY(`card_id`))");
        ((f.x.a.f.a_2) _db).f.execSQL("CREATE TABLE IF NOT EXISTS `card_transactions_info` (`card_id` TEXT NOT NULL, `card_no` INTEGER NOT NULL, `card_date` TEXT, `owner_name` TEXT, `valuta` TEXT, `valuta_format` TEXT, `valuta_divider` INTEGER, PRIMARY KEY(`card_id`))");
        ((f.x.a.f.a_2) _db).f.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        ((f.x.a.f.a_2) _db).f.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b205462e60c2fde7eb36cac9ff57a42d')");
      }

      @Override
      public i_2.b b(f.x.a.b _db) {
        // The expected schema mirrors the CREATE statement. The boolean is true exactly for the
        // NOT NULL columns, and the following number is 1 only for the primary key card_id. A
        // migrated database must end up matching this, or opening fails.
        final HashMap<String, f.v.p.c_2.a_2> _columnsCards = new HashMap<String, f.v.p.c_2.a_2>(20);
        _columnsCards.put("card_id", new f.v.p.c_2.a_2("card_id", "TEXT", true, 1, null, 1));
        _columnsCards.put("end_user_id", new f.v.p.c_2.a_2("end_user_id", "TEXT", false, 0, null, 1));
        _columnsCards.put("user_email", new f.v.p.c_2.a_2("user_email", "TEXT", false, 0, null, 1));
        _columnsCards.put("card_no", new f.v.p.c_2.a_2("card_no", "INTEGER", false, 0, null, 1));
        _columnsCards.put("card_date", new f.v.p.c_2.a_2("card_date", "TEXT", false, 0, null, 1));
        _columnsCards.put("card_activefromdate", new f.v.p.c_2.a_2("card_activefromdate", "TEXT", false, 0, null, 1));
        _columnsCards.put("user_id", new f.v.p.c_2.a_2("user_id", "INTEGER", true, 0, null, 1));
        _columnsCards.put("user_name", new f.v.p.c_2.a_2("user_name", "TEXT", false, 0, null, 1));
        _columnsCards.put("points", new f.v.p.c_2.a_2("points", "INTEGER", true, 0, null, 1));
        _columnsCards.put("points_balance", new f.v.p.c_2.a_2("points_balance", "INTEGER", true, 0, null, 1));
        _columnsCards.put("logo", new f.v.p.c_2.a_2("logo", "TEXT", false, 0, null, 1));
        _columnsCards.put("is_active", new f.v.p.c_2.a_2("is_active", "INTEGER", true, 0, null, 1));
        _columnsCards.put("date_expired", new f.v.p.c_2.a_2("date_expired", "TEXT", false, 0, null, 1));
        _columnsCards.put("is_expired", new f.v.p.c_2.a_2("is_expired", "INTEGER", true, 0, null, 1));
        _columnsCards.put("is_gift", new f.v.p.c_2.a_2("is_gift", "INTEGER", true, 0, null, 1));
        _columnsCards.put("is_deleted", new f.v.p.c_2.a_2("is_deleted", "INTEGER", true, 0, null, 1));
        _columnsCards.put("valuta", new f.v.p.c_2.a_2("valuta", "TEXT", false, 0, null, 1));
        _columnsCards.put("valuta_divider", new f.v.p.c_2.a_2("valuta_divider", "INTEGER", false, 0, null, 1));
        _columnsCards.put("valuta_format", new f.v.p.c_2.a_2("valuta_format", "TEXT", false, 0, null, 1));
        _columnsCards.put("google_maps", new f.v.p.c_2.a_2("google_maps", "TEXT", false, 0, null, 1));
        final HashSet<f.v.p.c_2.b> _foreignKeysCards = new HashSet<f.v.p.c_2.b>(0);
        final HashSet<f.v.p.c_2.d_2> _indicesCards = new HashSet<f.v.p.c_2.d_2>(0);
        final f.v.p.c_2 _infoCards = new f.v.p.c_2("cards", _columnsCards, _foreignKeysCards, _indicesCards);
        final f.v.p.c_2 _existingCards = f.v.p.c_2.a(_db, "cards");
        // Any mismatch stops validation and returns false with both schemas in the message, so a
        // migration that leaves a column type or nullability different shows up here.
        if (! _infoCards.equals(_existingCards)) {
          return new i_2.b(false, "cards(net.quatefen.ivan.carwashclientlite.models.Card).\n"
                  + " Expected:\n" + _infoCards + "\n"
                  + " Found:\n" + _existingCards);
        }
        // Here card_no is NOT NULL, unlike the same column in cards.
        final HashMap<String, f.v.p.c_2.a_2> _columnsCardTransactionsInfo = new HashMap<String, f.v.p.c_2.a_2>(7);
        _columnsCardTransactionsInfo.put("card_id", new f.v.p.c_2.a_2("card_id", "TEXT", true, 1, null, 1));
        _columnsCardTransactionsInfo.put("card_no", new f.v.p.c_2.a_2("card_no", "INTEGER", true, 0, null, 1));
        _columnsCardTransactionsInfo.put("card_date", new f.v.p.c_2.a_2("card_date", "TEXT", false, 0, null, 1));
        _columnsCardTransactionsInfo.put("owner_name", new f.v.p.c_2.a_2("owner_name", "TEXT", false, 0, null, 1));
        _columnsCardTransactionsInfo.put("valuta", new f.v.p.c_2.a_2("valuta", "TEXT", false, 0, null, 1));
        _columnsCardTransactionsInfo.put("valuta_format", new f.v.p.c_2.a_2("valuta_format", "TEXT", false, 0, null, 1));
        _columnsCardTransactionsInfo.put("valuta_divider", new f.v.p.c_2.a_2("valuta_divider", "INTEGER", false, 0, null, 1));
        final HashSet<f.v.p.c_2.b> _foreignKeysCardTransactionsInfo = new HashSet<f.v.p.c_2.b>(0);
        final HashSet<f.v.p.c_2.d_2> _indicesCardTransactionsInfo = new HashSet<f.v.p.c_2.d_2>(0);
        final f.v.p.c_2 _infoCardTransactionsInfo = new f.v.p.c_2("card_transactions_info", _columnsCardTransactionsInfo, _foreignKeysCardTransactionsInfo, _indicesCardTransactionsInfo);
        final f.v.p.c_2 _existingCardTransactionsInfo = f.v.p.c_2.a(_db, "card_transactions_info");
        if (! _infoCardTransactionsInfo.equals(_existingCardTransactionsInfo)) {
          return new i_2.b(false, "card_transactions_info(net.quatefen.ivan.carwashclientlite.models.CardTransactionsInfo).\n"
                  + " Expected:\n" + _infoCardTransactionsInfo + "\n"
                  + " Found:\n" + _existingCardTransactionsInfo);
        }
        // Reached only when both tables match.
        return new i_2.b(true, null);
      }
    }, "b205462e60c2fde7eb36cac9ff57a42d", "92d4bf16bc5e92e328114bc739346056");
    final Context _context = configuration.b;
    final String _name = configuration.c;
    // the open helper configuration requires a context
    if (_context == null) {
      // Fails before the helper is built when no context was supplied; the name may still be null.
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final f.x.a.c_2.b _sqliteConfig = new f.x.a.c_2.b(_context, _name, _openCallback);
    return configuration.a.a(_sqliteConfig);
  }

  @Override
  public g_2 d() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These table names must list every table created in the callback above. There are no shadow
    // tables or views, hence the empty maps.
    return new g_2(this, _shadowTablesMap, _viewTables, "cards","card_transactions_info");
  }

  @Override
  public CardDao cardDao() {
    // Fast path without locking once the DAO exists.
    if (_cardDao != null) {
      return _cardDao;
    } else {
      synchronized(this) {
        // Checked again under the lock so two threads racing past the first check still create
        // only one instance.
        if(_cardDao == null) {
          _cardDao = new CardDaoImpl(this);
        }
        return _cardDao;
      }
    }
  }
}
