/*
 * Runs DetailsActivity and PlayerActivity under Robolectric with real catalog films and small WAV
 * files written to the cache. It checks the details text, the intents sent to the player, the
 * resume position, periodic saving, mirror fallback and the end of playback. Work that finishes
 * off the main thread, such as image loading and player preparation, is waited for with await,
 * which also advances the main looper's clock.
 */
package com.garsalia.tv.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.garsalia.tv.R;
import com.garsalia.tv.data.Catalog;
import com.garsalia.tv.data.Film;
import com.garsalia.tv.data.Resume;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DetailsPlayerTest {
    private final Resume resume = new Resume(RuntimeEnvironment.getApplication());

    /**
     * Runs up to 250 rounds of a 20 ms real sleep, which gives background threads time, plus 50 ms
     * of looper time, which runs due tasks. That is about 5 s of real time at most, and the final
     * assert fails if the condition never held.
     */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        }
        assertTrue(condition.getAsBoolean());
    }

    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static DetailsActivity details(Film film) {
        return Robolectric.buildActivity(DetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DetailsActivity.class).putExtra("film", film)).setup().get();
    }

    @Test
    public void detailsShowTheFilmWithPlay() throws Exception {
        Film film = Catalog.INSTANCE.byId("the-general");
        DetailsActivity activity = details(film);
        assertEquals("SILENT CLASSICS", text(activity, R.id.details_strand));
        assertEquals("The General", text(activity, R.id.details_title));
        // The metaLine(true) form, with the catalog's licence text.
        assertEquals("1926  ·  78 MIN  ·  HD  ·  PUBLIC DOMAIN", text(activity, R.id.details_reason));
        assertEquals(film.getNote(), text(activity, R.id.details_note));
        assertEquals("Internet Archive · 512 MB", text(activity, R.id.details_meta));
        assertEquals("Play", text(activity, R.id.play_button));
        // With no saved position, the button reads Play and start over is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.start_over_button).getVisibility());
        ImageView backdrop = activity.findViewById(R.id.details_backdrop);
        await(() -> backdrop.getDrawable() != null);

        activity.findViewById(R.id.play_button).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(film, play.getParcelableExtra("film"));
        // The default of true means this check passes only if from_start is present and false.
        assertFalse(play.getBooleanExtra("from_start", true));
    }

    @Test
    public void aSavedPositionOffersResumeAndStartOver() {
        Film film = Catalog.INSTANCE.byId("nosferatu");
        resume.save(film, 95_000, 600_000);
        DetailsActivity activity = details(film);
        // 95,000 ms formats as 1:35.
        assertEquals("Resume from 1:35", text(activity, R.id.play_button));
        Button startOver = activity.findViewById(R.id.start_over_button);
        assertEquals(View.VISIBLE, startOver.getVisibility());
        startOver.performClick();
        // Start over clears the saved position before the player starts, and from_start must be
        // present and true.
        assertEquals(0, resume.positionOf(film));
        assertTrue(shadowOf(activity).getNextStartedActivity().getBooleanExtra("from_start", false));
    }

    static PlayerActivity player(Film film, boolean fromStart) {
        return Robolectric.buildActivity(PlayerActivity.class, new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class)
                .putExtra("film", film).putExtra("from_start", fromStart)).setup().get();
    }

    @Test
    public void thePlayerResumesUnlessFromStart() {
        Film film = Catalog.INSTANCE.byId("nosferatu");
        resume.save(film, 95_000, 600_000);
        PlayerActivity activity = player(film, false);
        // setup ran onStart, so the player already exists and points at the main video URL, not
        // the mirror.
        assertEquals(95_000, activity.resumePosition);
        assertEquals(film.getVideoUrl(), activity.player.getCurrentMediaItem().localConfiguration.uri.toString());
        // from_start wins over the saved 95,000.
        assertEquals(0, player(film, true).resumePosition);
    }

    /** A film whose video is a silent 8 kHz WAV file of the given length (format 1 PCM, 6 A-law). */
    static Film silence(int seconds) throws Exception {
        return silence(seconds, (short) 1);
    }

    static Film silence(int seconds, short format) throws Exception {
        // At 8 kHz, mono and 8-bit, each sample is one byte, so a second is 8,000 bytes; 200 s
        // gives 1,600,000 data bytes after the 44-byte header.
        int bytes = 8000 * seconds;
        java.nio.ByteBuffer wav = java.nio.ByteBuffer.allocate(44 + bytes).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        // The RIFF size is the file length less its 8-byte header, 36 plus the data. Then come the
        // fmt size 16, the format, 1 channel, 8000 Hz, 8000 bytes a second, block align 1, 8 bits,
        // and the data size.
        wav.put("RIFF".getBytes()).putInt(36 + bytes).put("WAVEfmt ".getBytes()).putInt(16).putShort(format).putShort((short) 1)
                .putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8).put("data".getBytes()).putInt(bytes);
        // Named by length, so files of different lengths don't overwrite each other.
        java.io.File file = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), seconds + ".wav");
        java.nio.file.Files.write(file.toPath(), wav.array());
        String url = android.net.Uri.fromFile(file).toString();
        return new Film("silence" + seconds, "Silence", 2000, "x", "", 1, 1, "", "", "", url, url, "");
    }

    @Test
    public void thePositionIsSavedEveryTenSeconds() throws Exception {
        Film film = silence(200, (short) 6);
        // The saved 60,000 of 999,000 makes the player resume at 60 s; 999,000 differs from the
        // file's 200,000, so a later save can be told apart.
        resume.save(film, 60_000, 999_000);
        PlayerActivity activity = player(film, false);
        await(() -> activity.player.getDuration() == 200_000);
        // Ten seconds of looper time reach the save task posted 10 s after initPlayer.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(10));
        // A stored duration of 200,000 shows that the player, not the earlier save, wrote this.
        assertEquals(200_000, resume.durationOf(film));
        assertTrue(resume.positionOf(film) > 60_000);
    }

    @Test
    public void aFailureTriesTheMirrorOnceThenShowsRetryAndClose() throws Exception {
        // Both URLs point at missing files, so the main video fails and then the mirror does.
        Film film = new Film("broken", "Broken", 1930, "x", "", 1, 1, "", "", "", "file:///missing/a.mp4", "file:///missing/b.mp4", "");
        PlayerActivity activity = player(film, false);
        View error = activity.findViewById(R.id.player_error);
        await(() -> activity.mirrorEnabled);
        assertEquals("file:///missing/b.mp4", activity.player.getCurrentMediaItem().localConfiguration.uri.toString());
        await(() -> error.getVisibility() == View.VISIBLE);

        activity.findViewById(R.id.player_retry).performClick();
        // Retry returns to the main URL, clears mirrorEnabled and hides the error; the error
        // appears again later.
        assertFalse(activity.mirrorEnabled);
        assertEquals(View.GONE, error.getVisibility());
        assertEquals("file:///missing/a.mp4", activity.player.getCurrentMediaItem().localConfiguration.uri.toString());
        await(() -> error.getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.player_close).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theEndClearsProgressAndCloses() throws Exception {
        Film film = silence(1);
        resume.save(film, 95_000, 600_000);
        PlayerActivity activity = player(film, true);
        // A 1 s silent file played from the start reaches its end, which finishes the activity and
        // clears the saved 95,000.
        await(activity::isFinishing);
        assertEquals(0, resume.positionOf(film));
    }
}
