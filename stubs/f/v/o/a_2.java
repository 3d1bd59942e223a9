// Stand-in for AndroidX Room's Migration (AndroidX Room / SQLite are not used here as real
// artifacts): moves a database from startVersion to endVersion in a(db).
package f.v.o;

public abstract class a_2 {
    public final int startVersion;
    public final int endVersion;

    public a_2(int startVersion, int endVersion) {
        this.startVersion = startVersion;
        this.endVersion = endVersion;
    }

    public abstract void a(f.x.a.b database);
}
