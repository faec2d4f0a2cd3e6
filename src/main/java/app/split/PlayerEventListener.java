/*
 * Reacts to Media3 player events for PlayerActivity. The buffering state drives the activity's
 * buffering indicator, and reaching the end clears saved progress and closes the screen. A
 * playback error either switches once to the film's mirror URL or shows the error view.
 */
package app.split;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;

import com.garsalia.tv.ui.PlayerActivity;

import java.util.Objects;

import kotlin.text.StringsKt;

public final class PlayerEventListener implements Player.Listener {
    public final PlayerActivity activity;

    public PlayerEventListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPlaybackStateChanged(int i) {
        // State 2 is Player.STATE_BUFFERING and 4 is STATE_ENDED; a finished film has its saved
        // progress removed before the screen closes.
        PlayerActivity.updateBuffering(this.activity, i == 2);
        if (i == 4) {
            this.activity.resume.clear(this.activity.film);
            this.activity.finish();
        }
    }

    @Override
    public void onPlayerError(PlaybackException playbackException) {
        PlayerActivity.updateBuffering(this.activity, false);
        // Retry once from a distinct mirror URL at the current position before showing an error.
        if (!this.activity.mirrorEnabled && !StringsKt.isBlank(this.activity.film.getMirrorUrl()) && !Objects.equals(this.activity.film.getMirrorUrl(), this.activity.film.getVideoUrl())) {
            this.activity.mirrorEnabled = true;
            Player player = this.activity.player;
            // The position is read before releasePlayer so the mirror resumes where the failing
            // player stopped; with no player, the previous resumePosition is kept.
            this.activity.resumePosition = player != null ? player.getCurrentPosition() : this.activity.resumePosition;
            this.activity.releasePlayer();
            this.activity.initPlayer(true);
            return;
        }
        this.activity.showError(true);
    }
}
