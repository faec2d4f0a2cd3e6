/*
 * Robolectric tests of the split-screen feature. SplitSetupActivity toggles two to four sources
 * and starts SplitActivity with them in the "sources" extra. wall() builds SplitActivity the same
 * way, from an intent carrying that list. SplitActivity lays the sources out in rows of at most
 * two tiles and loads web sources into a WebView. It gives sound only to the selected media tile
 * and moves the selection with the D-pad. Centre hands keys to a web page and Back takes them
 * back. Borders fade after about four seconds, and destroying the activity releases the players.
 */
package com.garsalia.tv.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.LinearLayout;

import app.split.SourceHolder;

import com.garsalia.tv.R;
import com.garsalia.tv.data.Source;
import com.garsalia.tv.data.SourceKind;
import com.garsalia.tv.data.SourceStore;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplitTest {

    static Source media(String id) {
        return new Source(id, id, SourceKind.MEDIA, "file:///missing/" + id + ".mp4", null);
    }

    static ActivityController<SplitActivity> wall(List<Source> sources) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SplitActivity.class)
                .putParcelableArrayListExtra("sources", new ArrayList<>(sources));
        // setup() drives the activity through create, start and resume before it is returned.
        return Robolectric.buildActivity(SplitActivity.class, intent).setup();
    }

    static List<Integer> shape(SplitActivity activity) {
        List<Integer> rows = new ArrayList<>();
        // Lists the tile count of each row; three sources give [2, 1].
        for (List<SourceHolder> row : activity.rows) rows.add(row.size());
        return rows;
    }

    static void key(SplitActivity activity, int code) {
        // Only ACTION_DOWN is dispatched, with no matching ACTION_UP.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
    }

    @Test
    public void setupTogglesAtMostFourAndStartsWithTwoOrMore() {
        new SourceStore(RuntimeEnvironment.getApplication()).add("News", SourceKind.WEB, "news.example");
        SplitSetupActivity setup = Robolectric.buildActivity(SplitSetupActivity.class).setup().get();
        LinearLayout list = setup.findViewById(R.id.split_setup_list);
        // Five buttons: the saved source first, then four others beginning with The General.
        assertEquals(5, list.getChildCount());
        assertEquals("News", ((Button) list.getChildAt(0)).getText().toString());
        assertEquals("The General", ((Button) list.getChildAt(1)).getText().toString());

        // With only one source selected, Start shows split_need_two and starts nothing.
        list.getChildAt(0).performClick();
        setup.findViewById(R.id.split_setup_start).performClick();
        assertEquals(setup.getString(R.string.split_need_two), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(setup).getNextStartedActivity());

        // After source 0, clicking 1 to 4 would make five. The fifth is refused with a toast
        // showing the count of 4, and button 4 stays unselected.
        for (int i = 1; i < 5; i++) list.getChildAt(i).performClick();
        assertEquals("At most four sources (4 selected)", ShadowToast.getTextOfLatestToast());
        assertEquals(4, setup.selectedSources.size());
        assertFalse(list.getChildAt(4).isSelected());
        // Clicking a selected button deselects it, dropping the count from 4 to 3.
        list.getChildAt(0).performClick();
        assertEquals(3, setup.selectedSources.size());
        assertFalse(list.getChildAt(0).isSelected());

        setup.findViewById(R.id.split_setup_start).performClick();
        Intent intent = shadowOf(setup).getNextStartedActivity();
        assertEquals(SplitActivity.class.getName(), intent.getComponent().getClassName());
        // The started intent carries exactly the selected sources, in the same order.
        assertEquals(setup.selectedSources, intent.getParcelableArrayListExtra("sources"));
        setup.findViewById(R.id.split_setup_cancel).performClick();
        assertTrue(setup.isFinishing());
    }

    @Test
    public void theWallLaysOutOneToFourCells() {
        assertEquals(List.of(1), shape(wall(List.of(media("a"))).get()));
        assertEquals(List.of(2), shape(wall(List.of(media("a"), media("b"))).get()));
        assertEquals(List.of(2, 1), shape(wall(List.of(media("a"), media("b"), media("c"))).get()));
        // Five sources give [2, 2]: the fifth is dropped, so the wall never exceeds a 2×2 grid.
        assertEquals(List.of(2, 2), shape(wall(List.of(media("a"), media("b"), media("c"), media("d"), media("e"))).get()));
    }

    @Test
    public void webCellsLoadTheirPageAndDpadMovesTheSound() {
        Source web = new Source("w", "News", SourceKind.WEB, "https://news.example/", null);
        SplitActivity activity = wall(List.of(web, media("b"), media("c"))).get();
        // Tiles are in row-major order: 0 is row 0 col 0, 1 is row 0 col 1, and 2 is row 1 col 0.
        SourceHolder page = activity.tiles.get(0), video = activity.tiles.get(1), lower = activity.tiles.get(2);
        assertEquals("https://news.example/", shadowOf(page.webView).getLastLoadedUrl());
        assertNotNull(video.player);
        // The selection starts on the web tile at (0, 0), so the media tile starts muted.
        assertEquals(0f, video.player.getVolume(), 0f);

        key(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        // Two RIGHT presses end at column 1: the second press neither wraps nor passes the end of
        // the two-tile row.
        key(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(1, activity.selectedCol);
        // The selected tile gets full volume, a selected overlay and an opaque badge; the others
        // get volume 0 and a transparent badge.
        assertEquals(1f, video.player.getVolume(), 0f);
        assertTrue(video.tile.findViewById(R.id.cell_overlay).isSelected());
        assertFalse(page.tile.findViewById(R.id.cell_overlay).isSelected());
        assertEquals(1f, video.badge.getAlpha(), 0f);
        assertEquals(0f, page.badge.getAlpha(), 0f);
        // DOWN from (0, 1) lands on (1, 0) because row 1 has only one tile, and the sound follows
        // the selection.
        key(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(List.of(1, 0), List.of(activity.selectedRow, activity.selectedCol));
        assertEquals(1f, lower.player.getVolume(), 0f);
        assertEquals(0f, video.player.getVolume(), 0f);

        key(activity, KeyEvent.KEYCODE_DPAD_UP);
        // UP returns to the web tile at (0, 0), and CENTER hands it the keys; the hint then names
        // the source.
        key(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(activity.inWebFocus);
        assertEquals(activity.getString(R.string.split_hint_web, "News"), activity.hint.getText().toString());
        key(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals("the page has the keys", 0, activity.selectedCol);
        // The first BACK only leaves web focus; the second finishes the activity.
        key(activity, KeyEvent.KEYCODE_BACK);
        assertFalse(activity.inWebFocus);
        assertFalse(activity.isFinishing());
        key(activity, KeyEvent.KEYCODE_BACK);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bordersFadeAfterFourSecondsAndTheLifecycleStopsPlayers() {
        ActivityController<SplitActivity> controller = wall(List.of(media("a"), media("b")));
        SplitActivity activity = controller.get();
        SourceHolder first = activity.tiles.get(0);
        android.view.View border = first.tile.findViewById(R.id.cell_focus_border);
        // At 3900 ms the border is still opaque and by 4900 ms it is gone, while the overlay stays
        // fully visible.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3900));
        assertEquals(1f, border.getAlpha(), 0f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(0f, border.getAlpha(), 0f);
        assertEquals(1f, first.tile.findViewById(R.id.cell_overlay).getAlpha(), 0f);

        assertTrue(first.player.getPlayWhenReady());
        // Players start with playWhenReady set, and pause followed by stop clears it.
        controller.pause().stop();
        assertFalse(first.player.getPlayWhenReady());
        // The holder was kept in first, so the test can check that destroy empties tiles and nulls
        // each holder's player.
        controller.destroy();
        assertTrue(activity.tiles.isEmpty());
        assertNull(first.player);
    }
}
