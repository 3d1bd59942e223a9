// Stand-in for AndroidX Room's EntityDeletionOrUpdateAdapter (AndroidX Room / SQLite are not used
// here as real artifacts): a shared statement for deletes; the code binds and runs it itself.
package f.v;

public abstract class b<T> extends m_2 {
    public b(h_2 database) {
        super(database);
    }
}
