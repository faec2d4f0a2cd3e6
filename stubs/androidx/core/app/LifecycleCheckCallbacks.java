// Stand-in for androidx.core.app.ActivityRecreator.LifecycleCheckCallbacks: watches the activity
// being recreated and stops the old instance when the platform would leave it unstopped.
package androidx.core.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public final class LifecycleCheckCallbacks implements Application.ActivityLifecycleCallbacks {
    public Object currentlyRecreatingToken;
    public Activity activity;
    public boolean started;
    public boolean destroyed;

    public LifecycleCheckCallbacks(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityStarted(Activity started) {
        if (started == activity) {
            this.started = true;
        }
    }

    @Override
    public void onActivityPaused(Activity paused) {
        Object token = currentlyRecreatingToken;
        if (!destroyed || started || token == null) {
            return;
        }
        currentlyRecreatingToken = null;
        try {
            if (RecreatorHandles.tokenField.get(paused) != token) {
                return;
            }
            Object thread = RecreatorHandles.mainThreadField.get(paused);
            RecreatorHandles.mainHandler.postAtFrontOfQueue(() -> {
                // Every failure of the stop call is swallowed here, unlike AndroidX's
                // ActivityRecreator, which rethrows a plain RuntimeException whose message begins
                // "Unable to stop".
                try {
                    if (RecreatorHandles.performStopActivity3Params != null) {
                        RecreatorHandles.performStopActivity3Params.invoke(thread, token, false, "AppCompat recreation");
                    } else {
                        RecreatorHandles.performStopActivity2Params.invoke(thread, token, false);
                    }
                } catch (Throwable ignored) {
                }
            });
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void onActivityDestroyed(Activity gone) {
        if (gone == activity) {
            activity = null;
            destroyed = true;
        }
    }

    @Override
    public void onActivityCreated(Activity created, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity resumed) {
    }

    @Override
    public void onActivityStopped(Activity stopped) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity saving, Bundle outState) {
    }
}
