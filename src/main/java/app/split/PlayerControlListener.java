/*
 * Click handler for the player's error controls, with the action chosen by type.
 */
package app.split;

import android.view.View;

import com.garsalia.tv.ui.PlayerActivity;

/** Type 0 retries playback from the primary URL; any other type closes the player. */
public final class PlayerControlListener implements View.OnClickListener {
    public final PlayerActivity activity;
    public final int type;

    public PlayerControlListener(PlayerActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (type) {
            case 0:
                // Resetting mirrorEnabled lets PlayerEventListener fall back to the mirror URL
                // again if this retry also fails. The old player is released and the error hidden
                // before a new one is built on the primary URL.
                this.activity.mirrorEnabled = false;
                this.activity.releasePlayer();
                this.activity.showError(false);
                this.activity.initPlayer(false);
                break;
            default:
                this.activity.finish();
                break;
        }
    }
}
