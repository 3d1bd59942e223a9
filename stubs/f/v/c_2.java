// Stand-in for AndroidX Room's EntityInsertionAdapter (AndroidX Room / SQLite are not used here as
// real artifacts): e binds one entity to the shared insert statement.
package f.v;

import f.x.a.f.f_2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class c_2<T> extends m_2 {
    public c_2(h_2 database) {
        super(database);
    }

    public abstract void e(f_2 statement, T entity);

    /** Inserts every entity and returns their row ids, in order. */
    public List<Long> f(Collection<? extends T> entities) {
        final f_2 statement = a();
        try {
            final List<Long> ids = new ArrayList<>(entities.size());
            for (T entity : entities) {
                e(statement, entity);
                ids.add(statement.g.executeInsert());
            }
            return ids;
        } finally {
            d(statement);
        }
    }
}
