// Stand-in for AndroidX Room's DatabaseConfiguration (AndroidX Room / SQLite are not used here as
// real artifacts): what the builder hands to the database and its open helper.
package f.v;

import android.content.Context;

import java.util.List;

public class a_2 {
    public final f.x.a.c_2.Factory a;
    public final Context b;
    public final String c;
    public final List<f.v.o.a_2> migrations;
    public final boolean requireMigration;
    public final boolean allowDestructiveMigrationOnDowngrade;

    public a_2(Context context, String name, f.x.a.c_2.Factory factory, List<f.v.o.a_2> migrations,
               boolean requireMigration, boolean allowDestructiveMigrationOnDowngrade) {
        this.a = factory;
        this.b = context;
        this.c = name;
        this.migrations = migrations;
        this.requireMigration = requireMigration;
        this.allowDestructiveMigrationOnDowngrade = allowDestructiveMigrationOnDowngrade;
    }
}
