/*
 * Handles the two buttons of the split setup screen, chosen by the action code given at
 * construction.
 */
package app.split;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import kotlin.jvm.internal.Intrinsics;

import com.garsalia.tv.ui.SplitActivity;
import com.garsalia.tv.ui.SplitSetupActivity;

import java.util.ArrayList;

public final class SplitSetupClickListener implements View.OnClickListener {

    public final int action;

    public final SplitSetupActivity activity;

    public SplitSetupClickListener(SplitSetupActivity splitSetupActivity, int action) {
        this.action = action;
        this.activity = splitSetupActivity;
    }

    @Override
    public final void onClick(View view) {
        SplitSetupActivity splitSetupActivity = this.activity;
        switch (this.action) {
            // Action 0 closes the setup screen without starting anything.
            case 0:
                int marker = SplitSetupActivity.initMarker;
                splitSetupActivity.finish();
                break;
            default:
                // Every other action starts the split view, but only when at least two sources are
                // selected; with fewer, only a toast is shown.
                if (splitSetupActivity.selectedSources.size() < 2) {
                    Toast.makeText(splitSetupActivity, 2131886246, Toast.LENGTH_SHORT).show();
                    break;
                } else {
                    ArrayList arrayList = splitSetupActivity.selectedSources;
                    Intrinsics.checkNotNullParameter(arrayList, "sources");
                    // The extra holds a new list copied at this point, so later changes to
                    // selectedSources do not affect the intent; the elements must be Parcelable to
                    // be put in the extra.
                    Intent intent = new Intent(splitSetupActivity, SplitActivity.class).putParcelableArrayListExtra("sources", new ArrayList<>(arrayList));
                    Intrinsics.checkNotNullExpressionValue(intent, "putParcelableArrayListExtra(...)");
                    splitSetupActivity.startActivity(intent);
                    break;
                }
        }
    }
}
