package app.main;

import g.d.a.c.n.d_2;
import g.d.a.c.n.h_2;
import g.d.b.k.g_2;

import net.quatefen.ivan.carwashclientlite.MainActivity;

/**
 * Passes the profile task's result on to registerDevice.
 */
public final class ProfileLoadListener implements d_2 {
    public final MainActivity activity;
    public final String appToken;
    public final String userName;
    public final String userMail;

    @Override
    public final void a(h_2 task) {
        // The last argument is null unless p() is true and l() is non-null.
        this.activity.registerDevice(this.appToken, this.userName, this.userMail, (task.p() && task.l() != null) ? ((g_2) task.l()).a : null);
    }

    public ProfileLoadListener(MainActivity mainActivity, String appToken, String userName, String userMail) {
        this.activity = mainActivity;
        this.appToken = appToken;
        this.userName = userName;
        this.userMail = userMail;
    }
}
