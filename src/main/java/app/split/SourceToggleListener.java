/*
 * Click handler that adds a source to the setup screen's selection, or removes it. Sources are
 * matched by id, and the selection holds at most four. After each change it updates the button's
 * selected state and asks the activity to refresh.
 */
package app.split;

import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

import com.garsalia.tv.data.Source;
import com.garsalia.tv.ui.SplitSetupActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public final class SourceToggleListener implements View.OnClickListener {

    public final SplitSetupActivity activity;

    public final Source source;

    public final Button button;

    public SourceToggleListener(SplitSetupActivity splitSetupActivity, Source source, Button button) {
        this.activity = splitSetupActivity;
        this.source = source;
        this.button = button;
    }

    @Override
    public final void onClick(View view) {
        boolean contains;
        boolean selected;
        SplitSetupActivity splitSetupActivity = this.activity;
        ArrayList arrayList = splitSetupActivity.selectedSources;
        boolean isCollection = arrayList instanceof Collection;
        Source source = this.source;
        // Membership is decided by comparing ids, not object identity, so an equal copy of a
        // selected source counts as selected.
        if (isCollection && arrayList.isEmpty()) {
            contains = false;
        } else {
            Iterator it = arrayList.iterator();
            while (true) {
                if (it.hasNext()) {
                    if (Intrinsics.areEqual(((Source) it.next()).getId(), source.getId())) {
                        contains = true;
                        break;
                    }
                } else {
                    contains = false;
                    break;
                }
            }
        }
        if (contains) {
            Intrinsics.checkNotNullParameter(arrayList, "<this>");
            int lastIndex = CollectionsKt.getLastIndex(arrayList);
            // Compact the kept entries to the front, then drop the tail.
            int writeIndex = 0;
            if (lastIndex >= 0) {
                int readIndex = 0;
                while (true) {
                    Object obj = arrayList.get(readIndex);
                    Source item = (Source) obj;
                    Intrinsics.checkNotNullParameter(item, "it");
                    // Every entry with the source's id is dropped, duplicates included. Example:
                    // removing A from [A, B, A, C] moves B and C to indices 0 and 1, giving [B, C,
                    // A, C] with writeIndex 2.
                    if (!Intrinsics.areEqual(item.getId(), source.getId())) {
                        if (writeIndex != readIndex) {
                            arrayList.set(writeIndex, obj);
                        }
                        writeIndex++;
                    }
                    if (readIndex == lastIndex) {
                        break;
                    }
                    readIndex++;
                }
            }
            if (writeIndex < arrayList.size()) {
                int removeIndex = CollectionsKt.getLastIndex(arrayList);
                if (writeIndex <= removeIndex) {
                    // The leftover tail is removed from the last index down to writeIndex, so no
                    // element is shifted; in the example, indices 3 and then 2 are removed,
                    // leaving [B, C].
                    while (true) {
                        arrayList.remove(removeIndex);
                        if (removeIndex == writeIndex) {
                            break;
                        } else {
                            removeIndex--;
                        }
                    }
                }
            }
        } else {
            // With four sources already chosen, a toast showing the current count is displayed,
            // and the method returns before the button or the activity is touched.
            if (arrayList.size() >= 4) {
                Toast.makeText(splitSetupActivity, splitSetupActivity.getString(2131886242, Integer.valueOf(arrayList.size())), Toast.LENGTH_SHORT).show();
                return;
            }
            arrayList.add(source);
        }
        // After a removal the button is deselected, and after an addition it is selected.
        selected = !contains;
        this.button.setSelected(selected);
        splitSetupActivity.refreshSelection();
    }
}
