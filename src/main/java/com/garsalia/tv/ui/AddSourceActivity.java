/*
 * A screen where the user picks a source kind, enters a URL and an optional label, and sees the
 * stored sources as a column of buttons. onCreate creates a SourceStore, looks up the views and
 * wires four buttons to AddSourceClickListener objects that carry this activity and an action
 * code. It then selects WEB and renders the list. setKind keeps selectedKind, the two kind
 * buttons' selected states and the explainer text in step. refreshList rebuilds every row from
 * SourceStore.all() each time it runs, giving each row a RemoveSourceListener for its own Source.
 */
package com.garsalia.tv.ui;

import app.split.AddSourceClickListener;
import app.split.RemoveSourceListener;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.garsalia.tv.R;
import com.garsalia.tv.data.Source;
import com.garsalia.tv.data.SourceKind;
import com.garsalia.tv.data.SourceStore;

import java.util.List;

/// Add-a-source screen. The user picks a type (Web or Media) and
/// enters a URL.
///
///   - Web   → the URL opens in an embedded WebView.
///   - Media → the URL is handed to ExoPlayer.
public final class AddSourceActivity extends FragmentActivity {

    /**
     * Starts as WEB and is changed in this class only by setKind().
     */
    public SourceKind selectedKind = SourceKind.WEB;

    public SourceStore store;

    public Button webButton;
    public Button mediaButton;
    public TextView explainer;
    public EditText urlField;
    public EditText labelField;
    public TextView hintText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The store has to exist before refreshList() below reads from it.
        this.store = new SourceStore(this);
        setContentView(R.layout.activity_add_source);

        webButton = (Button) findViewById(R.id.add_web_button);
        mediaButton = (Button) findViewById(R.id.add_media_button);
        explainer = (TextView) findViewById(R.id.add_explainer);
        urlField = (EditText) findViewById(R.id.add_url_field);
        labelField = (EditText) findViewById(R.id.add_label_field);
        hintText = (TextView) findViewById(R.id.add_hint_text);

        // The integer picks the action inside AddSourceClickListener: 0 web, 1 media, 2 close, 3
        // save.
        webButton.setOnClickListener(new AddSourceClickListener(this, 0));
        mediaButton.setOnClickListener(new AddSourceClickListener(this, 1));
        ((Button) findViewById(R.id.add_commit_button)).setOnClickListener(new AddSourceClickListener(this, 3));
        ((Button) findViewById(R.id.add_done_button)).setOnClickListener(new AddSourceClickListener(this, 2));

        // This must run after the view fields are assigned, because setKind() dereferences
        // webButton, mediaButton and explainer.
        setKind(SourceKind.WEB);
        urlField.requestFocus();
        refreshList();
    }

    public void setKind(SourceKind kind) {
        selectedKind = kind;
        // WEB selects only the web button and MEDIA only the media button. Any other kind selects
        // neither and shows the media explainer text.
        webButton.setSelected(kind == SourceKind.WEB);
        mediaButton.setSelected(kind == SourceKind.MEDIA);
        explainer.setText(kind == SourceKind.WEB
                ? R.string.add_explain_web
                : R.string.add_explain_media);
    }

    /// Re-render the list of added sources from SourceStore, one button
    /// per source.
    public void refreshList() {
        LinearLayout container = (LinearLayout) findViewById(R.id.sources_container);
        View empty = findViewById(R.id.sources_empty);
        // Clearing first means repeated calls replace the rows instead of appending duplicates.
        container.removeAllViews();
        List<Source> sources = store.all();
        // The "sources_empty" view is shown only when the list is empty.
        empty.setVisibility(sources.isEmpty() ? View.VISIBLE : View.GONE);
        for (Source src : sources) {
            // The four-argument constructor applies GarsaLia_TvButton as the default style
            // resource, with no theme attribute.
            Button row = new Button(this, null, 0, R.style.GarsaLia_TvButton);
            row.setText(getString(R.string.btn_remove_source, src.getLabel()));
            row.setAllCaps(false);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Converts 8 dp to pixels. At a density of 2.0 the margin is (int)(8 * 2.0) = 16 px.
            float dp = row.getResources().getDisplayMetrics().density;
            lp.bottomMargin = (int) (8 * dp);
            row.setLayoutParams(lp);
            // Each listener captures its own Source, so a click on a row acts on that row's entry.
            row.setOnClickListener(new RemoveSourceListener(this, src));
            container.addView(row);
        }
    }
}
