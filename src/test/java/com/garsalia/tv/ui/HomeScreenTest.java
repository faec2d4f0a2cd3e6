/*
 * Robolectric tests of the home browse screen and the app's image loader. Each screen test builds
 * MainActivity through home(), which drains the main looper and returns the BrowseFragment in
 * browse_container. The tests then read that fragment's row headers, row items, click and
 * selection listeners and background manager. Sources and resume points are written before home()
 * is called, because the fragment only reads them when it is built. The first test therefore calls
 * home() twice.
 */
package com.garsalia.tv.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import androidx.leanback.widget.ListRow;

import app.split.ActionCard;
import app.split.BrowseFragment;

import coil.ImageLoader;

import com.garsalia.tv.R;
import com.garsalia.tv.data.Catalog;
import com.garsalia.tv.data.Film;
import com.garsalia.tv.data.Resume;
import com.garsalia.tv.data.Source;
import com.garsalia.tv.data.SourceKind;
import com.garsalia.tv.data.SourceStore;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    static BrowseFragment home() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the tasks queued on the main looper during setup, so anything the fragment posts
        // there has run before its rows are read.
        shadowOf(Looper.getMainLooper()).idle();
        return (BrowseFragment) activity.getSupportFragmentManager().findFragmentById(R.id.browse_container);
    }

    static List<String> headers(BrowseFragment fragment) {
        List<String> names = new ArrayList<>();
        // Every row is cast to ListRow, so a row of any other kind would throw ClassCastException
        // here.
        for (int i = 0; i < fragment.rows.size(); i++) names.add(((ListRow) fragment.rows.get(i)).getHeaderItem().getName());
        return names;
    }

    static Object item(BrowseFragment fragment, int row, int index) {
        return ((ListRow) fragment.rows.get(row)).getAdapter().get(index);
    }

    @Test
    public void rowsShowSourcesStrandsAndContinueWatching() {
        // The source is saved before the fragment is built, so the SOURCES row lists it first,
        // followed by the add_source and split_view action cards.
        Source saved = new SourceStore(RuntimeEnvironment.getApplication()).add("News", SourceKind.WEB, "news.example");
        BrowseFragment fragment = home();
        assertEquals(List.of("SOURCES", "SILENT CLASSICS", "NIGHT SHIFT", "SCREWBALL", "ALPHABETICAL"), headers(fragment));
        assertEquals(saved, item(fragment, 0, 0));
        assertEquals("add_source", ((ActionCard) item(fragment, 0, 1)).cardId);
        assertEquals("split_view", ((ActionCard) item(fragment, 0, 2)).cardId);

        Film film = Catalog.INSTANCE.byId("nosferatu");
        // 300 000 of 600 000 ms is half the film, which the card's progress bar is expected to
        // show as 500.
        new Resume(RuntimeEnvironment.getApplication()).save(film, 300_000, 600_000);
        // The activity is built again so the fragment reads the saved resume, and CONTINUE
        // WATCHING then comes before SOURCES.
        fragment = home();
        assertEquals("CONTINUE WATCHING", headers(fragment).get(0));
        assertEquals(film, item(fragment, 0, 0));
        // findViewById returns the first film_card_progress view in the fragment's hierarchy, here
        // the card of the resumed film.
        View card = fragment.getView().findViewById(R.id.film_card_progress);
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals(500, ((android.widget.ProgressBar) card).getProgress());
    }

    static boolean showsBitmap(BrowseFragment fragment) {
        android.graphics.drawable.Drawable shown = fragment.backgroundManager.getDrawable();
        // Detects a loaded bitmap by comparing the drawable's class name with leanback's nested
        // BitmapDrawable.
        return shown != null && shown.getClass().getName().equals("androidx.leanback.app.BackgroundManager$BitmapDrawable");
    }

    @Test
    public void aFilmSelectedFor250msPutsItsBackdropBehindTheRows() throws Exception {
        BrowseFragment fragment = home();
        Film film = Catalog.INSTANCE.byId("the-general");
        // Selects a film in row 1. The fragment records its id in lastTitle only after 250 ms: it
        // is still null at 249 ms and set at 250 ms.
        fragment.getOnItemViewSelectedListener().onItemSelected(null, film, null, (ListRow) fragment.rows.get(1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(249));
        assertEquals(null, fragment.lastTitle);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals("the-general", fragment.lastTitle);
        // The backdrop loads asynchronously, so the test waits until a bitmap is shown rather than
        // checking at once.
        DetailsPlayerTest.await(() -> showsBitmap(fragment));

        // A film whose art is missing gets the fallback colour.
        fragment.backgroundManager.setColor(Color.RED);
        Film missing = new Film("lost", "Lost", 1920, "x", "", 0, 0, "", "", "", "u", "u", "");
        fragment.getOnItemViewSelectedListener().onItemSelected(null, missing, null, (ListRow) fragment.rows.get(1));
        DetailsPlayerTest.await(() -> fragment.backgroundManager.getColor() != Color.RED);
        // The fallback colour is brand_ink_high.
        assertEquals(RuntimeEnvironment.getApplication().getColor(R.color.brand_ink_high), fragment.backgroundManager.getColor());
    }

    @Test
    public void cardsOpenTheirScreens() {
        BrowseFragment fragment = home();
        // This source is built directly and never saved, because the click listener acts on the
        // clicked item itself.
        Source source = new Source("user:1", "News", SourceKind.WEB, "https://news.example", null);
        Film film = Catalog.INSTANCE.byId("nosferatu");
        // clicked[i] must open opened[i]; each pass takes exactly one started intent off the
        // queue.
        Object[] clicked = {film, new ActionCard("add_source", "", "", 0), new ActionCard("split_view", "", "", 0), source};
        Class<?>[] opened = {DetailsActivity.class, AddSourceActivity.class, SplitSetupActivity.class, SplitActivity.class};
        for (int i = 0; i < clicked.length; i++) {
            // Row 0 is passed for every item, so the screen opened depends on the item and not on
            // the row.
            fragment.getOnItemViewClickedListener().onItemClicked(null, clicked[i], null, (ListRow) fragment.rows.get(0));
            Intent intent = shadowOf(fragment.requireActivity()).getNextStartedActivity();
            assertEquals(opened[i].getName(), intent.getComponent().getClassName());
            if (i == 0) assertEquals(film, intent.getParcelableExtra("film"));
            // Clicking a single source card starts SplitActivity with a one-element sources list.
            if (i == 3) assertEquals(List.of(source), intent.getParcelableArrayListExtra("sources"));
        }
    }

    @Test
    public void theAppBuildsCoilsLoaderWithItsCaches() {
        ImageLoader loader = ((coil.ImageLoaderFactory) RuntimeEnvironment.getApplication()).newImageLoader();
        // 24 × 1024 × 1024 = 25 165 824 bytes of disk cache, stored in image_cache under the app's
        // cache directory.
        assertEquals(24L * 1024 * 1024, loader.getDiskCache().getMaxSize());
        assertEquals(new File(RuntimeEnvironment.getApplication().getCacheDir(), "image_cache").getPath(), loader.getDiskCache().getDirectory().toString());
        assertTrue(loader.getMemoryCache().getMaxSize() > 0);
    }
}
