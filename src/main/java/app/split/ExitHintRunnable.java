/*
 * Fades the player's exit hint out over 400 ms and then removes it from layout. Mode 0 starts the
 * alpha animation and registers a mode 1 instance as its end action, and that instance sets the
 * view to GONE.
 */
package app.split;

import android.view.View;

import com.garsalia.tv.ui.PlayerActivity;

/** Mode 0 fades the player's exit hint out; any other mode hides it once the fade ends. */
public final class ExitHintRunnable implements Runnable {
    public final PlayerActivity activity;
    public final int mode;

    public ExitHintRunnable(PlayerActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0: {
                View view = activity.exitHint;
                // The end action runs only when the animation finishes, so the hint is hidden only
                // after it is fully transparent.
                view.animate().alpha(0.0F).setDuration(400L).withEndAction(new ExitHintRunnable(activity, 1)).start();
                break;
            }
            default: {
                View view = activity.exitHint;
                view.setVisibility(View.GONE);
                break;
            }
        }
    }
}
