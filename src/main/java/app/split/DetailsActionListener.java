/*
 * Click handler for the details screen's two play actions. Both start PlayerActivity with the
 * activity's film and a from_start extra. The non-zero type first clears the film's saved progress
 * in the activity's Resume store.
 */
package app.split;

import android.content.Intent;
import android.view.View;

import com.garsalia.tv.ui.DetailsActivity;
import com.garsalia.tv.ui.PlayerActivity;

/** Type 0 resumes playback; any other type clears the saved progress and plays from the start. */
public final class DetailsActionListener implements View.OnClickListener {
    public final DetailsActivity activity;
    public final int type;

    public DetailsActionListener(DetailsActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (type) {
            case 0:
                activity.startActivity(new Intent(activity, PlayerActivity.class)
                    .putExtra("film", activity.film)
                    .putExtra("from_start", false));
                break;
            default:
                // Cleared before the player is launched, so no saved progress for this film
                // remains when playback begins.
                activity.resume.clear(activity.film);
                activity.startActivity(new Intent(activity, PlayerActivity.class)
                    .putExtra("film", activity.film)
                    .putExtra("from_start", true));
                break;
        }
    }
}
