/*
 * Builds the Leanback home screen. onCreate loads the catalog and the Resume store and wires the
 * click and selection listeners. onViewCreated attaches the activity's background manager. Every
 * onResume builds a fresh rows adapter from in-progress films, saved sources, catalog strands and
 * the alphabetical list. All rows share one ClassPresenterSelector, so films, sources and action
 * tiles can sit in any row. A runnable posted on the main-thread handler is removed when the view
 * is destroyed.
 */
package app.split;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.leanback.app.BackgroundManager;
import androidx.leanback.app.BrowseSupportFragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ClassPresenterSelector;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ListRowPresenter;

import com.garsalia.tv.R;
import com.garsalia.tv.data.Catalog;
import com.garsalia.tv.data.Film;
import com.garsalia.tv.data.Resume;
import com.garsalia.tv.data.Source;
import com.garsalia.tv.data.SourceStore;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kotlin.Pair;

/** The Home screen: a vertical stack of horizontally-scrolling rows:
 *  a continue-watching row first when there's anything in progress,
 *  a sources row, one row per strand, then an alphabetical row. */
public final class BrowseFragment extends BrowseSupportFragment {

    /**
     * Main-looper handler; onDestroyView cancels pendingRunnable on it so a posted task cannot run
     * once the view is gone.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public Resume resume;
    public ArrayObjectAdapter rows;
    public BackgroundManager backgroundManager;

    public DispatchRunnable pendingRunnable;
    public String lastTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before the first onResume, which reads in-progress films from it and hands it to
        // FilmPresenter.
        resume = new Resume(requireContext());
        // Loaded here because onResume later queries getAll, strands and alphabetical from the
        // catalog.
        Catalog.INSTANCE.load(requireContext());

        setTitle(getString(R.string.app_name));
        setHeadersState(HEADERS_DISABLED);
        setHeadersTransitionOnBackEnabled(false);
        setBrandColor(ContextCompat.getColor(requireContext(), R.color.brand_ink_high));

        setOnItemViewClickedListener(new RowItemClickListener(this));
        setOnItemViewSelectedListener(new RowItemSelectListener(this));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        BackgroundManager manager = BackgroundManager.getInstance(requireActivity());
        // Attach only when not yet attached, since the manager belongs to the activity and may
        // already hold the window from an earlier view.
        if (!manager.isAttached()) {
            manager.attach(requireActivity().getWindow());
        }
        manager.setColor(ContextCompat.getColor(requireContext(), R.color.brand_ink_high));
        backgroundManager = manager;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Rebuild every row each time we return, so the in-progress row stays current.
        ClassPresenterSelector presenter = new ClassPresenterSelector();
        presenter.addClassPresenter(Film.class, new FilmPresenter(resume));
        presenter.addClassPresenter(Source.class, new SourcePresenter());
        presenter.addClassPresenter(ActionCard.class, new ActionPresenter());
        ListRowPresenter rowPresenter = new ListRowPresenter();
        rowPresenter.setShadowEnabled(false);
        rowPresenter.setSelectEffectEnabled(false);
        rows = new ArrayObjectAdapter(rowPresenter);
        // Row ids count up in insertion order, so they shift when the continue row is absent. With
        // progress and two strands the ids are 0 continue, 1 sources, 2 and 3 strands, and 4
        // alphabetical. Without progress, sources becomes 0.
        long rowId = 0L;

        List<Film> inProgress = resume.inProgress(Catalog.INSTANCE.getAll());
        if (!inProgress.isEmpty()) {
            rows.add(createRow(rowId++, getString(R.string.row_continue), inProgress, presenter));
        }

        // Saved sources plus the add-source and split-view tiles. Always present.
        List<Object> sources = new ArrayList<>();
        sources.addAll(new SourceStore(requireContext()).all());
        sources.add(new ActionCard("add_source", getString(R.string.row_add_source),
            "WEB PAGE OR STREAM", R.drawable.ic_action_add));
        sources.add(new ActionCard("split_view", getString(R.string.row_split),
            "TWO TO FOUR AT ONCE", R.drawable.ic_action_split));
        rows.add(createRow(rowId++, getString(R.string.row_sources), sources, presenter));

        // One row per strand.
        for (Pair strand : Catalog.INSTANCE.strands()) {
            rows.add(createRow(rowId++, (String) strand.getFirst(), (List) strand.getSecond(), presenter));
        }

        // Last row, so rowId is used without incrementing.
        rows.add(createRow(rowId, getString(R.string.row_alphabetical), Catalog.INSTANCE.alphabetical(), presenter));

        setAdapter(rows);
    }

    @Override
    public void onDestroyView() {
        // pendingRunnable may be null when nothing was posted; it is set to null either way so no
        // reference outlives the view.
        if (pendingRunnable != null) {
            handler.removeCallbacks(pendingRunnable);
        }
        pendingRunnable = null;
        super.onDestroyView();
    }

    public static ListRow createRow(long id, String title, List items, ClassPresenterSelector presenter) {
        // Each row gets its own adapter but the same presenter selector; an empty items list
        // yields an empty row.
        ArrayObjectAdapter listRowAdapter = new ArrayObjectAdapter(presenter);
        for (Object item : items) {
            listRowAdapter.add(item);
        }
        // Locale.ROOT keeps uppercasing independent of the device language, for example around the
        // Turkish dotted and dotless i.
        return new ListRow(new HeaderItem(id, title.toUpperCase(Locale.ROOT)), listRowAdapter);
    }
}
