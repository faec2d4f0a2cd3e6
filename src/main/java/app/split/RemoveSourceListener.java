/*
 * Click handler for one source row: it removes that source from the activity's store by id, then
 * asks the activity to rebuild its list.
 */
package app.split;

import android.view.View;

import com.garsalia.tv.data.Source;
import com.garsalia.tv.data.SourceStore;
import com.garsalia.tv.ui.AddSourceActivity;

import kotlin.jvm.internal.Intrinsics;

public final class RemoveSourceListener implements View.OnClickListener {
    public final AddSourceActivity activity;
    public final Source source;

    public RemoveSourceListener(AddSourceActivity addSourceActivity, Source source) {
        this.activity = addSourceActivity;
        this.source = source;
    }

    @Override
    public final void onClick(View view) {
        SourceStore sourceRemove = this.activity.store;
        if (sourceRemove == null) {
            Intrinsics.throwUninitializedPropertyAccessException("store");
            throw null;
        }
        sourceRemove.remove(this.source.getId());
        // The refresh follows the removal so the rebuilt list is read after the store has changed.
        this.activity.refreshList();
    }
}
