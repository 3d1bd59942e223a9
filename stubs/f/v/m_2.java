// Stand-in for AndroidX Room's SharedSQLiteStatement (AndroidX Room / SQLite are not used here as
// real artifacts): one compiled statement c shared by whoever holds the lock a; others get a fresh one.
package f.v;

import f.x.a.f.f_2;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class m_2 {
    public final AtomicBoolean a = new AtomicBoolean(false);
    public volatile f_2 c;
    public final h_2 database;

    public m_2(h_2 database) {
        this.database = database;
    }

    /** The SQL of the statement. */
    public abstract String c();

    /** Acquire. */
    public f_2 a() {
        if (!a.compareAndSet(false, true)) {
            return database.compileStatement(c());
        }
        if (c == null) {
            c = database.compileStatement(c());
        }
        return c;
    }

    /** Release. */
    public void d(f_2 statement) {
        if (statement == c) {
            a.set(false);
        }
    }
}
