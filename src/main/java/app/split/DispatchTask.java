/*
 * Runs one of several unrelated deferred jobs, chosen by the integer type given at construction.
 * Each branch casts the shared target to the class it expects, so a type paired with the wrong
 * kind of target fails with a ClassCastException only when run. The jobs are: fading tile focus
 * borders, loading an emoji font and reporting its metadata to a callback, recreating an activity,
 * dispatching delayed process pause and stop events, releasing an analytics collector, flushing a
 * video sink, invalidating an options menu, running a held runnable once, and executing an update
 * task.
 */
package app.split;

import android.app.Activity;
import android.app.Application;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Trace;

import androidx.core.app.LifecycleCheckCallbacks;
import androidx.core.app.RecreatorHandles;
import androidx.core.graphics.TypefaceCompat;
import androidx.core.graphics.TypefaceCompatUtil;
import androidx.core.provider.FontsContractCompat;
import androidx.emoji2.text.EmojiCompat;
import androidx.emoji2.text.MetadataRepo;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleState;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import androidx.media3.exoplayer.video.CompositingVideoSinkProvider;

import kotlin.jvm.internal.Intrinsics;

import app.emoji.FontLoadTask;
import app.misc.TaskTarget;
import app.runner.RunnableHolder;
import app.schedule.UpdateTask;
import app.tasks.PairedTask;

import com.garsalia.tv.ui.SplitActivity;

import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.util.Iterator;

public final class DispatchTask implements Runnable {

    /**
     * Selects the switch branch in run; any value other than 0 to 8 falls to the default branch.
     */
    public final int type;

    /**
     * Object the chosen branch works on; its required class depends on type.
     */
    public final Object target;

    public DispatchTask(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                // Fades every tile's focus border to fully transparent over 400 ms; the borders
                // stay in the layout and are only made invisible.
                Iterator it = ((SplitActivity) this.target).tiles.iterator();
                while (it.hasNext()) {
                    SourceHolder sourceHolder = (SourceHolder) it.next();
                    sourceHolder.focusBorder.animate().alpha(0.0f).setDuration(400L).start();
                }
                return;
            case 1:
                FontLoadTask fontLoadTask = (FontLoadTask) this.target;
                // A null callback means nobody is waiting for the result, so the font is not
                // fetched at all.
                synchronized (fontLoadTask.lock) {
                    if (fontLoadTask.callback == null) {
                        return;
                    }
                }
                try {
                    FontsContractCompat.FontInfo fontResult = fontLoadTask.fetchFont();
                    int resultCode = fontResult.getResultCode();
                    if (resultCode == 2) {
                        synchronized (fontLoadTask.lock) {
                        }
                    }
                    // Any non-zero result code, including 2, is turned into an exception so that
                    // the outer catch reports it through onFailed.
                    if (resultCode != 0) {
                        throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
                    }
                    MetadataRepo emojiMetadataHolder = null;
                    try {
                        // Two trace sections are opened, one nested in the other, and each path
                        // closes both: on success at the two endSection calls below, and on
                        // failure in each catch before rethrowing.
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                        fontLoadTask.config.getClass();
                        Typeface typeface = TypefaceCompat.createFromFontInfo(fontLoadTask.context, null, new FontsContractCompat.FontInfo[]{fontResult}, 0);
                        ByteBuffer buffer = TypefaceCompatUtil.mmap(fontLoadTask.context, null, fontResult.getUri());
                        // Both a typeface and a memory-mapped buffer of the font file are needed
                        // to build the emoji metadata.
                        if (buffer == null || typeface == null) {
                            throw new RuntimeException("Unable to open file.");
                        }
                        try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create");
                            emojiMetadataHolder = MetadataRepo.create(typeface, buffer);
                        } catch (Throwable createError) {
                            Trace.endSection();
                            throw createError;
                        }
                        Trace.endSection();
                    } catch (Throwable buildError) {
                        Trace.endSection();
                        throw buildError;
                    }
                    Trace.endSection();
                    // The callback is read again under the lock because it may have been cleared
                    // while the font was loading; a null callback drops the result.
                    synchronized (fontLoadTask.lock) {
                        EmojiCompat.MetadataRepoLoaderCallback loadCallback = fontLoadTask.callback;
                        if (loadCallback != null) {
                            loadCallback.onLoaded(emojiMetadataHolder);
                        }
                    }
                    // Release runs once on success and once on failure, after the callback has
                    // been told the outcome.
                    fontLoadTask.release();
                } catch (Throwable error) {
                    synchronized (fontLoadTask.lock) {
                        EmojiCompat.MetadataRepoLoaderCallback loadCallback2 = fontLoadTask.callback;
                        if (loadCallback2 != null) {
                            loadCallback2.onFailed(error);
                        }
                    }
                    fontLoadTask.release();
                }
                return;
            case 2:
                Activity activity = (Activity) this.target;
                // A finishing activity is left alone; recreating it would bring back a screen that
                // is closing.
                if (activity.isFinishing()) {
                    return;
                }
                int sdk = Build.VERSION.SDK_INT;
                // Static read kept so the recreator class is initialized on every path.
                Class<?> recreatorClass = RecreatorHandles.activityThreadClass;
                // From API 28 the platform recreate is used directly; below that, a relaunch
                // through reflective handles is tried first.
                if (sdk < 28) {
                    boolean usesRelaunch = sdk == 26 || sdk == 27;
                    Method method = RecreatorHandles.requestRelaunchActivity;
                    // On API 26 and 27 the relaunch method is required, so a missing handle falls
                    // back to recreate; after this check the method is non-null whenever it is
                    // invoked below.
                    if (usesRelaunch && method == null) {
                        activity.recreate();
                        return;
                    }
                    if (RecreatorHandles.performStopActivity2Params == null && RecreatorHandles.performStopActivity3Params == null) {
                        activity.recreate();
                        return;
                    }
                    try {
                        // The activity's token and main thread are read by reflection; if either
                        // is null the relaunch cannot be addressed, so recreate is used.
                        Object token = RecreatorHandles.tokenField.get(activity);
                        if (token == null) {
                            activity.recreate();
                            return;
                        }
                        Object thread = RecreatorHandles.mainThreadField.get(activity);
                        if (thread == null) {
                            activity.recreate();
                            return;
                        }
                        Application application = activity.getApplication();
                        // The lifecycle callbacks are registered before the relaunch and handed
                        // the token through a posted task, so they see the activity's next
                        // lifecycle events.
                        LifecycleCheckCallbacks callbacks = new LifecycleCheckCallbacks(activity);
                        application.registerActivityLifecycleCallbacks(callbacks);
                        Handler handler = RecreatorHandles.mainHandler;
                        handler.post(new PairedTask(callbacks, 4, token));
                        boolean invokeRelaunch = sdk == 26 || sdk == 27;
                        try {
                            if (invokeRelaunch) {
                                // Relaunches the activity through the reflected method, passing
                                // the token and fixed null, zero and false values for the
                                // remaining arguments.
                                method.invoke(thread, new Object[]{token, null, null, 0, Boolean.FALSE, null, null, Boolean.FALSE, Boolean.FALSE});
                                return;
                            } else {
                                activity.recreate();
                                return;
                            }
                        } finally {
                            // The follow-up task with the application and callbacks is posted on
                            // every path out of the inner try, even when invoke throws.
                            handler.post(new PairedTask(application, 5, callbacks));
                        }
                    } catch (Throwable unused) {
                        activity.recreate();
                        return;
                    }
                }
                activity.recreate();
                return;
            case 3:
                // Delayed pause/stop dispatch: pause fires only when no activity is resumed, stop
                // only when none is started and pause has already been sent.
                ProcessLifecycleState lifecycleOwner = (ProcessLifecycleState) this.target;
                Intrinsics.checkNotNullParameter(lifecycleOwner, "this$0");
                // Example: resumedCounter 0 and startedCounter 1 sends only ON_PAUSE; if both are
                // 0, ON_PAUSE is sent first and sets pauseSent, so ON_STOP follows in the same
                // run.
                if (lifecycleOwner.resumedCounter == 0) {
                    lifecycleOwner.pauseSent = true;
                    lifecycleOwner.registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
                }
                if (lifecycleOwner.startedCounter == 0 && lifecycleOwner.pauseSent) {
                    lifecycleOwner.registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
                    lifecycleOwner.stopSent = true;
                }
                return;
            case 4:
                ((DefaultAnalyticsCollector) this.target).release();
                return;
            case 5:
                ((CompositingVideoSinkProvider) this.target).getSink().flush(true);
                return;
            case 6:
                ((FragmentActivity) this.target).invalidateOptionsMenu();
                return;
            case 7:
                RunnableHolder runnableHolder = (RunnableHolder) this.target;
                Runnable runnable = runnableHolder.pendingRunnable;
                if (runnable != null) {
                    runnable.run();
                    // The runnable is cleared only after it returns normally, so a runnable that
                    // throws stays pending.
                    runnableHolder.pendingRunnable = null;
                    return;
                }
                return;
            case 8:
                // The update task's own static execute does the work.
                UpdateTask.execute((UpdateTask) this.target);
                return;
            default:
                ((TaskTarget) this.target).getClass();
                return;
        }
    }
}
