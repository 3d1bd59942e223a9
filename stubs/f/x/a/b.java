// Stand-in for AndroidX SQLite's SupportSQLiteDatabase (AndroidX Room / SQLite are not used here as
// real artifacts). The code reaches the platform database through the framework wrapper f.x.a.f.a_2.
package f.x.a;

public interface b {
}
