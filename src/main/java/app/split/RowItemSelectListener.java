/*
 * Debounces item focus in BrowseFragment. Each selected Film cancels the pending backdrop job and
 * posts a new kind-0 DispatchRunnable 250 ms later. Moving quickly across films runs only the last
 * one, and selections that are not Films leave any pending job in place.
 */
package app.split;

import android.os.Handler;

import androidx.leanback.widget.OnItemViewSelectedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;

import com.garsalia.tv.data.Film;

public final class RowItemSelectListener implements OnItemViewSelectedListener {
    public final BrowseFragment fragment;

    public RowItemSelectListener(BrowseFragment browseFragment) {
        this.fragment = browseFragment;
    }

    @Override
    public final void onItemSelected(Presenter.ViewHolder viewHolder, Object obj, RowPresenter.ViewHolder viewHolder2, Row obj2) {
        obj2.getClass();
        Film film = obj instanceof Film ? (Film) obj : null;
        if (film != null) {
            BrowseFragment browseFragment = this.fragment;
            DispatchRunnable dispatchRunnable = browseFragment.pendingRunnable;
            Handler handler = browseFragment.handler;
            if (dispatchRunnable != null) {
                handler.removeCallbacks(dispatchRunnable);
            }
            DispatchRunnable dispatchRunnable2 = new DispatchRunnable(browseFragment, 0, film);
            handler.postDelayed(dispatchRunnable2, 250L);
            // Stored so the next selection can cancel this job with removeCallbacks.
            browseFragment.pendingRunnable = dispatchRunnable2;
        }
    }
}
