package app.main;

import net.quatefen.ivan.carwashclientlite.MainActivity;

/**
 * The constructor ignores the activity and keeps no reference to it.
 */
public class ActivityConnector implements g.b.a.d_2.a_2.a_3 {
    public ActivityConnector(MainActivity activity) {

    }
}
