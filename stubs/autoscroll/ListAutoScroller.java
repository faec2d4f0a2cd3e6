// Stand-in for androidx.core.widget.ListViewAutoScrollHelper: the state of an automatic scroll
// of a ListView while a touch rests near its edge.
package autoscroll;

import android.view.View;
import android.widget.ListView;

public final class ListAutoScroller {
    public final ListView list;
    public final View target;
    public final ScrollRamp ramp = new ScrollRamp();
    public boolean animating;
    public boolean needsReset;
    public boolean needsCancel;

    public ListAutoScroller(ListView list) {
        this.list = list;
        this.target = list;
    }

    /** True while the list can still move in the direction of the ramp's velocity. */
    public boolean shouldAnimate() {
        int direction = (int) Math.signum(ramp.velocity);
        return direction != 0 && list.canScrollList(direction);
    }
}
