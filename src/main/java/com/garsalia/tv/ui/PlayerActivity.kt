/*
 * Plays one parcelled film full screen with ExoPlayer, building the player in onStart and
 * releasing it in onStop, so a player exists only while the activity is started. The start
 * position comes from Resume unless from_start is set, and it is captured again on stop so the
 * next start seeks back there. A save task is posted ten seconds after each player is built and
 * cancelled on release. savePosition must run before releasePlayer, because it does nothing once
 * player is null. Listener classes from app.split are handed this activity itself, and its player,
 * flags, handler and helpers are public fields and methods.
 */
package com.garsalia.tv.ui

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import app.split.DispatchRunnable2
import app.split.ExitHintRunnable
import app.split.PlayerControlListener
import app.split.PlayerEventListener
import com.garsalia.tv.R
import com.garsalia.tv.data.Film
import com.garsalia.tv.data.Resume

/**
 * Full-screen playback of a film (extra "film"), resuming at its saved position unless
 * "from_start"; on a failure [PlayerEventListener] retries once from the mirror.
 */
class PlayerActivity : FragmentActivity() {
    lateinit var film: Film
    lateinit var resume: Resume
    lateinit var exitHint: View
    private lateinit var playerView: PlayerView
    private lateinit var buffering: View
    private lateinit var errorView: View

    @JvmField var player: ExoPlayer? = null
    @JvmField var resumePosition = 0L
    @JvmField var mirrorEnabled = false
    @JvmField val handler = Handler(Looper.getMainLooper())
    private val saveTask = DispatchRunnable2(0, this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without a film the activity finishes before touching any view. Finishing inside onCreate
        // skips onStart, so the unset lateinit fields are never read, and onDestroy uses only
        // handler.
        film = intent.getParcelableExtra("film") ?: run {
            finish()
            return
        }
        resume = Resume(this)
        setContentView(R.layout.activity_player)
        playerView = findViewById<PlayerView>(R.id.player_view)!!
        buffering = findViewById<View>(R.id.player_buffering)!!
        errorView = findViewById<View>(R.id.player_error)!!
        exitHint = findViewById<View>(R.id.player_exit_hint)!!
        findViewById<View>(R.id.player_retry)!!.setOnClickListener(PlayerControlListener(this, 0))
        findViewById<View>(R.id.player_close)!!.setOnClickListener(PlayerControlListener(this, 1))
        resumePosition = if (intent.getBooleanExtra("from_start", false)) 0L else resume.positionOf(film)
        handler.postDelayed(ExitHintRunnable(this, 0), 3000L)
    }

    override fun onStart() {
        super.onStart()
        // A visible error screen blocks a rebuild on return, and mirrorEnabled keeps a session
        // that switched to the mirror on it.
        if (player == null && errorView.visibility != View.VISIBLE) initPlayer(mirrorEnabled)
    }

    override fun onStop() {
        super.onStop()
        savePosition()
        // Captured before release, so the next onStart seeks to where playback stopped.
        player?.let { resumePosition = it.currentPosition }
        releasePlayer()
    }

    override fun onDestroy() {
        // Clears every pending callback, including the task posted in onCreate and the save task.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    fun initPlayer(useMirror: Boolean) {
        val newPlayer = ExoPlayer.Builder(this).build()
        newPlayer.addListener(PlayerEventListener(this))
        newPlayer.setMediaItem(MediaItem.fromUri(if (useMirror) film.mirrorUrl else film.videoUrl))
        if (resumePosition > 0) newPlayer.seekTo(resumePosition)
        newPlayer.prepare()
        newPlayer.playWhenReady = true
        playerView.player = newPlayer
        player = newPlayer
        // Cancelling first leaves a single pending save when a player is rebuilt, as on retry.
        handler.removeCallbacks(saveTask)
        handler.postDelayed(saveTask, 10_000L)
    }

    fun releasePlayer() {
        handler.removeCallbacks(saveTask)
        playerView.player = null
        player?.release()
        player = null
    }

    fun showError(show: Boolean) {
        errorView.visibility = if (show) View.VISIBLE else View.GONE
        // Focus moves to retry so the remote can act on the error at once.
        if (show) findViewById<View>(R.id.player_retry)!!.requestFocus()
    }

    /** Saves the position through [Resume.save], which keeps or forgets it by its rules. */
    internal fun savePosition() {
        val current = player ?: return
        resume.save(film, current.currentPosition, current.duration)
    }

    companion object {
        @JvmStatic
        fun updateBuffering(activity: PlayerActivity, buffering: Boolean) {
            activity.buffering.visibility = if (buffering) View.VISIBLE else View.GONE
        }
    }
}
