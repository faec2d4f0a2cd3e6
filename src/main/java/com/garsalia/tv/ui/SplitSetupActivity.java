/*
 * Lists every saved source, followed by a source made from each catalog film, as one button each,
 * and keeps a summary line of the chosen sources current. Each toggle listener is given this
 * activity, its source and its button. refreshSelection rebuilds the summary from selectedSources.
 */
package com.garsalia.tv.ui;

import app.split.SourceToggleListener;
import app.split.SplitSetupClickListener;

import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.garsalia.tv.R;
import com.garsalia.tv.data.Catalog;
import com.garsalia.tv.data.Film;
import com.garsalia.tv.data.Source;
import com.garsalia.tv.data.SourceStore;

import java.util.ArrayList;
import java.util.List;

/// Picks two to four sources for the split wall: the saved sources,
/// then the catalog films, each as a toggle.
public final class SplitSetupActivity extends FragmentActivity {
    public static int initMarker;

    public final ArrayList<Source> selectedSources = new ArrayList<>();
    public TextView selection;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_split_setup);
        selection = (TextView) findViewById(R.id.split_setup_selection);

        // A fresh list, so adding the film sources leaves what SourceStore returned untouched;
        // saved sources come first.
        List<Source> choices = new ArrayList<>(new SourceStore(this).all());
        for (Film film : Catalog.INSTANCE.getAll()) {
            choices.add(Source.Companion.ofFilm(film));
        }
        LinearLayout list = (LinearLayout) findViewById(R.id.split_setup_list);
        for (Source source : choices) {
            // The fourth argument applies the style as the button's default style resource.
            Button toggle = new Button(this, null, 0, R.style.GarsaLia_TvButton);
            toggle.setText(source.getLabel());
            toggle.setAllCaps(false);
            toggle.setOnClickListener(new SourceToggleListener(this, source, toggle));
            list.addView(toggle);
        }

        // 0 closes, any other value starts the wall.
        findViewById(R.id.split_setup_start).setOnClickListener(new SplitSetupClickListener(this, 1));
        findViewById(R.id.split_setup_cancel).setOnClickListener(new SplitSetupClickListener(this, 0));
        // Run once at start, so the line reads 0 of 4 before anything is toggled.
        refreshSelection();
    }

    /**
     * Labels are joined with a comma and space after the count, so with A and B chosen the format
     * argument is 2 of 4 · A, B.
     */
    public void refreshSelection() {
        StringBuilder labels = new StringBuilder();
        for (Source source : selectedSources) {
            if (labels.length() > 0) {
                labels.append(", ");
            }
            labels.append(source.getLabel());
        }
        selection.setText(getString(R.string.split_selection, selectedSources.size() + " of 4 · " + labels));
    }
}
