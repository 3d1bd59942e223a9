package app.main;

import android.content.Intent;
import android.net.Uri;

import com.codemybrainsout.ratingdialog.RatingDialog;

import net.quatefen.ivan.carwashclientlite.MainActivity;

/**
 * Once the rating clears the threshold, opens the app's store page through the activity.
 */
public class ActivityConnector implements RatingDialog.Builder.RatingThresholdClearedListener {
    public final MainActivity activity;

    public ActivityConnector(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onThresholdCleared(RatingDialog ratingDialog, float rating, boolean thresholdCleared) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + activity.getPackageName())));
        ratingDialog.dismiss();
    }
}
