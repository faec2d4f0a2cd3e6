/*
 * Drives AddSourceActivity through its buttons and fields under Robolectric and checks the outcome
 * in the shared SourceStore. The helpers open a fresh activity and run one add in user order: pick
 * a kind, type the URL and label, then press commit. The tests cover the kind explainer, the
 * blank-URL error, saving with defaults, closing without saving, and the list of saved sources
 * that can be removed.
 */
package com.garsalia.tv.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garsalia.tv.R;
import com.garsalia.tv.data.Source;
import com.garsalia.tv.data.SourceKind;
import com.garsalia.tv.data.SourceStore;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AddSourceTest {
    /**
     * Reads the same preferences the activity writes; Robolectric gives each test a fresh
     * application, so the store starts empty.
     */
    private final SourceStore store = new SourceStore(RuntimeEnvironment.getApplication());

    static AddSourceActivity open() {
        return Robolectric.buildActivity(AddSourceActivity.class).setup().get();
    }

    static AddSourceActivity add(String url, String label, int kindButton) {
        AddSourceActivity activity = open();
        activity.findViewById(kindButton).performClick();
        ((EditText) activity.findViewById(R.id.add_url_field)).setText(url);
        ((EditText) activity.findViewById(R.id.add_label_field)).setText(label);
        activity.findViewById(R.id.add_commit_button).performClick();
        return activity;
    }

    @Test
    public void kindButtonsSwitchTheExplainer() {
        AddSourceActivity activity = open();
        TextView explainer = activity.findViewById(R.id.add_explainer);
        // Web is the kind selected when the screen opens.
        assertEquals(activity.getString(R.string.add_explain_web), explainer.getText().toString());
        activity.findViewById(R.id.add_media_button).performClick();
        assertEquals(activity.getString(R.string.add_explain_media), explainer.getText().toString());
        assertTrue(activity.findViewById(R.id.add_media_button).isSelected());
        assertFalse(activity.findViewById(R.id.add_web_button).isSelected());
    }

    @Test
    public void anEmptyUrlShowsTheErrorAndSavesNothing() {
        // Whitespace counts as empty, so three spaces still trigger the error.
        AddSourceActivity activity = add("   ", "News", R.id.add_web_button);
        TextView hint = activity.findViewById(R.id.add_hint_text);
        assertEquals(View.VISIBLE, hint.getVisibility());
        assertEquals(activity.getString(R.string.error_enter_url), hint.getText().toString());
        assertFalse(activity.isFinishing());
        assertTrue(store.all().isEmpty());
    }

    @Test
    public void addSavesTheSourceAndCloses() {
        AddSourceActivity web = add("example.com/live", "News", R.id.add_web_button);
        assertTrue(web.isFinishing());
        Source saved = store.all().get(0);
        assertEquals(List.of("News", "WEB", "https://example.com/live"), List.of(saved.getLabel(), saved.getKind().name(), saved.getUrl()));
        // Each add opens its own activity, and the store appends, so the media source is second.
        add("https://cdn.example/tv.m3u8", "", R.id.add_media_button);
        Source media = store.all().get(1);
        assertEquals(SourceKind.MEDIA, media.getKind());
        // An empty label falls back to the full URL.
        assertEquals("https://cdn.example/tv.m3u8", media.getLabel());
    }

    @Test
    public void doneClosesWithoutSaving() {
        AddSourceActivity activity = open();
        ((EditText) activity.findViewById(R.id.add_url_field)).setText("example.com");
        // Done finishes even with a URL typed, and nothing is committed.
        activity.findViewById(R.id.add_done_button).performClick();
        assertTrue(activity.isFinishing());
        assertTrue(store.all().isEmpty());
    }

    @Test
    public void savedSourcesAreListedAsRemoveButtons() {
        AddSourceActivity activity = open();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.sources_empty).getVisibility());
        store.add("News", SourceKind.WEB, "news.example");
        // A new activity is opened so that its list is built with the stored source present.
        activity = open();
        LinearLayout list = activity.findViewById(R.id.sources_container);
        assertEquals(View.GONE, activity.findViewById(R.id.sources_empty).getVisibility());
        Button remove = (Button) list.getChildAt(0);
        // Each button is labelled Remove followed by the source's label.
        assertEquals("Remove News", remove.getText().toString());
        remove.performClick();
        assertTrue(store.all().isEmpty());
        // One click removes the source from the store and its button from the list, and the empty
        // placeholder comes back.
        assertEquals(0, list.getChildCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.sources_empty).getVisibility());
    }
}
