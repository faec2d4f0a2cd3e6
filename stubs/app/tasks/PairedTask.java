// Stand-in for the two runnables of androidx.core.app.ActivityRecreator: kind 4 hands the
// recreating token to the lifecycle callbacks, kind 5 unregisters them from the application.
package app.tasks;

import android.app.Application;

import androidx.core.app.LifecycleCheckCallbacks;

public final class PairedTask implements Runnable {
    public final Object first;
    public final int kind;
    public final Object second;

    public PairedTask(Object first, int kind, Object second) {
        this.first = first;
        this.kind = kind;
        this.second = second;
    }

    @Override
    public void run() {
        if (kind == 4) {
            ((LifecycleCheckCallbacks) first).currentlyRecreatingToken = second;
        } else {
            ((Application) first).unregisterActivityLifecycleCallbacks((Application.ActivityLifecycleCallbacks) second);
        }
    }
}
