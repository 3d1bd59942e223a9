// Stand-in for AndroidX Room's InvalidationTracker (AndroidX Room / SQLite are not used here as real
// artifacts): temporary triggers flag the tracked tables a write touches; when a write transaction
// ends, the live queries over those tables run again. b(...) makes such a live query: its Callable
// runs on a background thread while it has active observers, and the result is posted to the main
// looper.
package f.v;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.lifecycle.LiveData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

public class g_2 {
    private static final Executor QUERY_EXECUTOR = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "room-query");
        thread.setDaemon(true);
        return thread;
    });

    private final String[] tables;
    private final Set<Live<?>> lives = Collections.newSetFromMap(new WeakHashMap<>());
    private SQLiteDatabase started;

    public g_2(h_2 database, Map<String, String> shadowTablesMap, Map<String, Set<String>> viewTables,
               String... tableNames) {
        this.tables = tableNames;
    }

    /** A live query over the given tables (the code only asks for ones outside a transaction). */
    public <T> LiveData<T> b(String[] tableNames, boolean inTransaction, Callable<T> computeFunction) {
        final Live<T> live = new Live<>(new HashSet<>(Arrays.asList(tableNames)), computeFunction);
        synchronized (lives) {
            lives.add(live);
        }
        return live;
    }

    /** Sets up the change log and its triggers once per opened database. */
    synchronized void start(SQLiteDatabase db) {
        if (db == started) {
            return;
        }
        db.execSQL("CREATE TEMP TABLE IF NOT EXISTS room_table_modification_log (table_id INTEGER PRIMARY KEY, invalidated INTEGER NOT NULL DEFAULT 0)");
        for (int id = 0; id < tables.length; id++) {
            db.execSQL("INSERT OR IGNORE INTO room_table_modification_log (table_id) VALUES (?)", new Object[]{id});
            for (String operation : new String[]{"INSERT", "UPDATE", "DELETE"}) {
                db.execSQL("CREATE TEMP TRIGGER IF NOT EXISTS `room_table_modification_trigger_" + tables[id] + "_" + operation
                        + "` AFTER " + operation + " ON `" + tables[id] + "` BEGIN UPDATE room_table_modification_log"
                        + " SET invalidated = 1 WHERE table_id = " + id + " AND invalidated = 0; END");
            }
        }
        started = db;
    }

    /** Reads and resets the flags, then runs the live queries over the flagged tables again. */
    void refresh(SQLiteDatabase db) {
        final Set<String> changed = new HashSet<>();
        db.beginTransaction();
        try {
            try (Cursor cursor = db.rawQuery("SELECT table_id FROM room_table_modification_log WHERE invalidated = 1", null)) {
                while (cursor.moveToNext()) {
                    changed.add(tables[cursor.getInt(0)]);
                }
            }
            if (!changed.isEmpty()) {
                db.execSQL("UPDATE room_table_modification_log SET invalidated = 0 WHERE invalidated = 1");
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        if (changed.isEmpty()) {
            return;
        }
        final List<Live<?>> all;
        synchronized (lives) {
            all = new ArrayList<>(lives);
        }
        for (Live<?> live : all) {
            if (!Collections.disjoint(live.tables, changed)) {
                live.invalidate();
            }
        }
    }

    private static final class Live<T> extends LiveData<T> implements Runnable {
        final Set<String> tables;
        final Callable<T> computeFunction;
        final AtomicBoolean invalid = new AtomicBoolean(true);
        final AtomicBoolean computing = new AtomicBoolean(false);

        Live(Set<String> tables, Callable<T> computeFunction) {
            this.tables = tables;
            this.computeFunction = computeFunction;
        }

        @Override
        protected void onActive() {
            QUERY_EXECUTOR.execute(this);
        }

        void invalidate() {
            invalid.set(true);
            if (hasActiveObservers()) {
                QUERY_EXECUTOR.execute(this);
            }
        }

        /** Runs the query while it is flagged invalid; a flag set meanwhile makes it run once more. */
        @Override
        public void run() {
            boolean computed;
            do {
                computed = false;
                if (computing.compareAndSet(false, true)) {
                    try {
                        T value = null;
                        while (invalid.compareAndSet(true, false)) {
                            computed = true;
                            value = computeFunction.call();
                        }
                        if (computed) {
                            postValue(value);
                        }
                    } catch (Exception e) {
                        throw new RuntimeException("Exception while computing database live data.", e);
                    } finally {
                        computing.set(false);
                    }
                }
            } while (computed && invalid.get());
        }
    }
}
