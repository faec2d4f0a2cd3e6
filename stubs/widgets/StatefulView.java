// Stand-in for appcompat's DropDownListView: a list whose drawable state is refreshed once a
// pending hover check resolves.
package widgets;

import android.content.Context;
import android.widget.ListView;

public class StatefulView extends ListView {
    public Runnable pendingCheck;

    public StatefulView(Context context) {
        super(context);
    }

    @Override
    public void drawableStateChanged() {
        // pendingCheck ignored; appcompat waits for it.
        super.drawableStateChanged();
    }
}
