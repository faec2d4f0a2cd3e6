package com.garsalia.tv.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.split.PlayerEventListener;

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
        assertEquals("1926  ·  78 MIN  ·  HD  ·  PUBLIC DOMAIN", text(activity, R.id.details_reason));
        assertEquals(film.getNote(), text(activity, R.id.details_note));
        assertEquals("Internet Archive · 512 MB", text(activity, R.id.details_meta));
        assertEquals("Play", text(activity, R.id.play_button));
        assertEquals(View.GONE, activity.findViewById(R.id.start_over_button).getVisibility());
        ImageView backdrop = activity.findViewById(R.id.details_backdrop);
        await(() -> backdrop.getDrawable() != null);

        activity.findViewById(R.id.play_button).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(film, play.getParcelableExtra("film"));
        assertFalse(play.getBooleanExtra("from_start", true));
    }

    @Test
    public void aSavedPositionOffersResumeAndStartOver() {
        Film film = Catalog.INSTANCE.byId("nosferatu");
        resume.save(film, 95_000, 600_000);
        DetailsActivity activity = details(film);
        assertEquals("Resume from 1:35", text(activity, R.id.play_button));
        Button startOver = activity.findViewById(R.id.start_over_button);
        assertEquals(View.VISIBLE, startOver.getVisibility());
        startOver.performClick();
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
        assertEquals(95_000, activity.resumePosition);
        assertEquals(film.getVideoUrl(), activity.player.getCurrentMediaItem().localConfiguration.uri.toString());
        assertEquals(0, player(film, true).resumePosition);
    }

    @Test
    public void aFailureTriesTheMirrorOnceThenShowsRetryAndClose() throws Exception {
        Film film = new Film("broken", "Broken", 1930, "x", "", 1, 1, "", "", "", "file:///missing/a.mp4", "file:///missing/b.mp4", "");
        PlayerActivity activity = player(film, false);
        View error = activity.findViewById(R.id.player_error);
        await(() -> activity.mirrorEnabled);
        assertEquals("file:///missing/b.mp4", activity.player.getCurrentMediaItem().localConfiguration.uri.toString());
        await(() -> error.getVisibility() == View.VISIBLE);

        activity.findViewById(R.id.player_retry).performClick();
        assertFalse(activity.mirrorEnabled);
        assertEquals(View.GONE, error.getVisibility());
        assertEquals("file:///missing/a.mp4", activity.player.getCurrentMediaItem().localConfiguration.uri.toString());
        await(() -> error.getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.player_close).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theEndClearsProgressAndCloses() {
        Film film = Catalog.INSTANCE.byId("nosferatu");
        resume.save(film, 95_000, 600_000);
        PlayerActivity activity = player(film, false);
        new PlayerEventListener(activity).onPlaybackStateChanged(4);
        assertEquals(0, resume.positionOf(film));
        assertTrue(activity.isFinishing());
        assertNotNull(activity.exitHint);
    }
}
