/*
 * Routes Leanback item clicks from BrowseFragment by item type. A Film opens DetailsActivity with
 * a "film" extra, and a Source opens SplitActivity with a one-item "sources" list. An ActionCard
 * opens AddSourceActivity or SplitSetupActivity, depending on its id. Other items and unknown card
 * ids are ignored.
 */
package app.split;

import android.content.Context;
import android.content.Intent;

import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;

import com.garsalia.tv.data.Film;
import com.garsalia.tv.data.Source;
import com.garsalia.tv.ui.AddSourceActivity;
import com.garsalia.tv.ui.DetailsActivity;
import com.garsalia.tv.ui.SplitActivity;
import com.garsalia.tv.ui.SplitSetupActivity;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.CollectionsKt;

public final class RowItemClickListener implements OnItemViewClickedListener {
    public final BrowseFragment fragment;

    public RowItemClickListener(BrowseFragment browseFragment) {
        this.fragment = browseFragment;
    }

    @Override
    public final void onItemClicked(Presenter.ViewHolder viewHolder, Object obj, RowPresenter.ViewHolder viewHolder2, Row obj2) {
        // Dereferences the row, so a null row throws NullPointerException before anything else.
        obj2.getClass();
        BrowseFragment browseFragment = this.fragment;
        Context context = browseFragment.getContext();
        // Without a context, such as when the fragment is detached, a click does nothing.
        if (context != null) {
            if (obj instanceof Film) {
                Film film = (Film) obj;
                Intrinsics.checkNotNullParameter(film, "film");
                Intent intentPutExtra = new Intent(context, DetailsActivity.class).putExtra("film", film);
                Intrinsics.checkNotNullExpressionValue(intentPutExtra, "putExtra(...)");
                browseFragment.startActivity(intentPutExtra);
                return;
            }
            if (obj instanceof Source) {
                // The single source is copied into an ArrayList, the type
                // putParcelableArrayListExtra takes, so the extra has the same shape as a list of
                // several sources.
                List sourceList = CollectionsKt.listOf(obj);
                Intent intentPutParcelableArrayListExtra = new Intent(context, SplitActivity.class).putParcelableArrayListExtra("sources", new ArrayList<>(sourceList));
                Intrinsics.checkNotNullExpressionValue(intentPutParcelableArrayListExtra, "putParcelableArrayListExtra(...)");
                browseFragment.startActivity(intentPutParcelableArrayListExtra);
                return;
            }
            if (obj instanceof ActionCard) {
                String str = ((ActionCard) obj).cardId;
                // Card ids are matched exactly, and "add_source" and "split_view" are the only
                // ones acted on.
                if (str.equals("add_source")) {
                    browseFragment.startActivity(new Intent(context, AddSourceActivity.class));
                } else if (str.equals("split_view")) {
                    browseFragment.startActivity(new Intent(context, SplitSetupActivity.class));
                }
            }
        }
    }
}
