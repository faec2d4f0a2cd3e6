/*
 * Shows one Film taken from the intent extra "film" and offers Play or Resume plus Start over.
 * onCreate finishes at once when the extra is missing. Otherwise it loads the backdrop asset
 * through Coil, fills the text views and wires the two buttons to DetailsActionListener with
 * action codes 0 and 1. onResume reads the saved position from Resume every time the screen comes
 * to the foreground, so the button label and the Start-over visibility are recomputed after
 * returning from another screen.
 */
package com.garsalia.tv.ui;

import app.split.DetailsActionListener;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.garsalia.tv.R;
import com.garsalia.tv.data.Film;
import com.garsalia.tv.data.Resume;

import coil.Coil;
import coil.ImageLoader;
import coil.request.ImageRequest;
import coil.target.ImageViewTarget;
import coil.transition.CrossfadeTransition;

import java.util.Locale;

/// Detail screen before playback: backdrop, strand, title, note, source
/// line, and a Play / Resume button with a Start-over button when there
/// is a saved position.
public final class DetailsActivity extends FragmentActivity {

    public Film film;
    public Resume resume;

    public Button playButton;
    public Button startOverButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Film extracted = (Film) getIntent().getParcelableExtra("film");
        // Calling finish() inside onCreate skips onStart and onResume, so onResume never runs with
        // a null film or null buttons.
        if (extracted == null) {
            finish();
            return;
        }
        this.film = extracted;
        this.resume = new Resume(this);

        setContentView(R.layout.activity_details);

        // Backdrop from the bundled assets, cross-faded in.
        ImageView backdrop = (ImageView) findViewById(R.id.details_backdrop);
        String backdropUrl = "file:///android_asset/" + film.getBackdropAsset();
        ImageLoader loader = Coil.imageLoader(backdrop.getContext());
        ImageRequest.Builder request = new ImageRequest.Builder(backdrop.getContext());
        request.data(backdropUrl);
        request.target(new ImageViewTarget(backdrop));
        // The fade from the placeholder to the loaded image lasts 220 ms.
        request.transitionFactory(new CrossfadeTransition.Factory(220));
        // enqueue() loads asynchronously, so the backdrop can appear after the rest of the screen.
        loader.enqueue(request.build());

        // Strand chip, upper-cased.
        TextView strand = (TextView) findViewById(R.id.details_strand);
        // Locale.ROOT keeps upper-casing independent of the device language, such as Turkish
        // dotted-i rules.
        String upper = film.getStrand().toUpperCase(Locale.ROOT);
        strand.setText(upper);

        ((TextView) findViewById(R.id.details_title)).setText(film.getTitle());
        ((TextView) findViewById(R.id.details_reason)).setText(film.metaLine(true));
        ((TextView) findViewById(R.id.details_note)).setText(film.getNote());
        ((TextView) findViewById(R.id.details_meta)).setText(getString(
                R.string.dialog_message,
                film.getSource(),
                film.getSizeMb() + " MB"));

        playButton = (Button) findViewById(R.id.play_button);
        startOverButton = (Button) findViewById(R.id.start_over_button);
        // Action code 0 is given to the play button and 1 to start-over.
        playButton.setOnClickListener(new DetailsActionListener(this, 0));
        startOverButton.setOnClickListener(new DetailsActionListener(this, 1));
    }

    @Override
    public void onResume() {
        super.onResume();
        long position = resume.positionOf(film);
        // Any positive position shows the resume label with the formatted time and reveals Start
        // over. Zero or a negative value shows plain Play and hides it.
        if (position > 0) {
            playButton.setText(getString(R.string.btn_resume, Resume.Companion.formatPosition(position)));
            startOverButton.setVisibility(View.VISIBLE);
        } else {
            playButton.setText(getString(R.string.btn_play));
            startOverButton.setVisibility(View.GONE);
        }
        // Focus goes to the play button so the D-pad starts there each time the screen returns.
        playButton.requestFocus();
    }
}
