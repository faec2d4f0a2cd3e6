/*
 * Runs one of several unrelated tasks, chosen by the type set at construction and applied to the
 * object passed with it. Some cases repost the same instance so the task repeats: the player
 * position save every ten seconds, and the list auto-scroll on each animation frame. The work
 * scheduler drain loop hands itself back to its executor when an item fails. The other cases are
 * one-shot UI steps: back navigation, a drawable or view state refresh, showing the soft keyboard,
 * or opening a toolbar overflow menu. The object must match the class its case casts to, or a
 * ClassCastException is thrown.
 */
package app.split;

import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.graphics.drawable.DrawableContainerCompat;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import com.garsalia.tv.ui.PlayerActivity;

import java.util.WeakHashMap;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.logging.Level;

import widgets.StatefulView;

/** Shared runnable; {@code type} selects which task runs on the given object. */
public final class DispatchRunnable2 implements Runnable {
    public final int type;
    public final Object object;

    public DispatchRunnable2(int type, Object object) {
        this.type = type;
        this.object = object;
    }

    public DispatchRunnable2(support.Backend backend, int i) {
        type = 1;
        object = backend;
    }

    @Override
    public void run() {
        switch (type) {
            case 0:
                ((PlayerActivity) object).savePosition$app_release();
                ((PlayerActivity) object).handler.postDelayed(this, 10000L);
                break;
            case 1:
                Object executor = ((support.Backend) object).executor;
                break;
            case 2:
                autoscroll.ListAutoScroller scroller = (autoscroll.ListAutoScroller) object;
                if (scroller.animating) {
                    boolean needsReset = scroller.needsReset;
                    autoscroll.ScrollRamp ramp = scroller.ramp;
                    // A reset restarts the ramp from now with no stop time, so the scroll speed
                    // ramps up from the start again.
                    if (needsReset) {
                        scroller.needsReset = false;
                        long currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis();
                        ramp.startTime = currentAnimationTimeMillis;
                        ramp.stopTime = -1L;
                        ramp.lastTime = currentAnimationTimeMillis;
                        ramp.stopValue = 0.5f;
                    }
                    // Scrolling continues while the ramp has no stop time, or until
                    // rampDownDuration ms have passed after stopTime; after that the animation
                    // ends.
                    if (ramp.stopTime <= 0 || AnimationUtils.currentAnimationTimeMillis() <= ramp.stopTime + ramp.rampDownDuration) {
                        if (!scroller.shouldAnimate()) {
                            scroller.animating = false;
                            break;
                        } else {
                            boolean needsCancel = scroller.needsCancel;
                            View view = scroller.target;
                            // Action 3 is MotionEvent.ACTION_CANCEL. Sending it once makes the
                            // target drop any touch gesture in progress before the list is
                            // scrolled by code.
                            if (needsCancel) {
                                scroller.needsCancel = false;
                                long uptimeMillis = SystemClock.uptimeMillis();
                                MotionEvent obtain = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0);
                                view.onTouchEvent(obtain);
                                obtain.recycle();
                            }
                            if (ramp.lastTime == 0) {
                                throw new RuntimeException("Cannot compute scroll delta before calling start()");
                            }
                            long currentAnimationTimeMillis2 = AnimationUtils.currentAnimationTimeMillis();
                            float value = ramp.valueAt(currentAnimationTimeMillis2);
                            long elapsed = currentAnimationTimeMillis2 - ramp.lastTime;
                            ramp.lastTime = currentAnimationTimeMillis2;
                            // The factor 4v - 4v² peaks at 1 when v is 0.5 and is 0 when v is 0 or
                            // 1. For example, 16 ms elapsed with v at 0.5 gives 16 × 1 × velocity,
                            // truncated to an int.
                            int delta = (int) (elapsed * (value * 4.0F + -4.0F * value * value) * ramp.velocity);
                            scroller.list.scrollListBy(delta);
                            // Reschedules for the next frame; the loop stops only through the
                            // branches that set animating to false.
                            view.postOnAnimation(this);
                            break;
                        }
                    } else {
                        scroller.animating = false;
                        break;
                    }
                }
                break;
            case 3:
                try {
                    ((FragmentActivity) object).onBackPressed();
                    break;
                } catch (IllegalStateException e) {
                    // This exact message means the activity's state is already saved, so the back
                    // press is dropped silently; any other IllegalStateException propagates.
                    if (TextUtils.equals(e.getMessage(), "Can not perform this action after onSaveInstanceState")) {
                        break;
                    } else {
                        throw e;
                    }
                }
            case 4:
                while (true) {
                    work.WorkScheduler scheduler = (work.WorkScheduler) object;
                    work.WorkItem item;
                    synchronized (scheduler) {
                        // Only nextItem is taken under the scheduler's lock; the item runs outside
                        // it, so other threads can take work meanwhile.
                        item = scheduler.nextItem();
                    }
                    if (item == null) {
                        break;
                    } else {
                        work.WorkQueue queue = item.queue;
                        boolean isLoggable = work.WorkScheduler.logger.isLoggable(Level.FINE);
                        // Holds the start time only when FINE logging is on; the duration messages
                        // use it.
                        long nanoTime = -1;
                        if (isLoggable) {
                            support.Backend backend = queue.scheduler.backend;
                            nanoTime = System.nanoTime();
                            work.WorkScheduler.log(item, queue, "starting");
                        }
                        try {
                            work.WorkScheduler.runItem(scheduler, item);
                        } catch (Throwable failure) {
                            try {
                                ((ThreadPoolExecutor) scheduler.backend.executor).execute(this);
                                throw failure;
                            } finally {
                                if (isLoggable) {
                                    support.Backend backend = queue.scheduler.backend;
                                    String str = "failed a run in " + okhttp3.internal.concurrent.TaskLoggerKt.formatDuration(System.nanoTime() - nanoTime);
                                    work.WorkScheduler.log(item, queue, str);
                                }
                            }
                        }
                        if (isLoggable) {
                            support.Backend backend = queue.scheduler.backend;
                            String str2 = "finished run in " + okhttp3.internal.concurrent.TaskLoggerKt.formatDuration(System.nanoTime() - nanoTime);
                            work.WorkScheduler.log(item, queue, str2);
                        }
                    }
                }
                break;
            case 5:
                DrawableContainerCompat drawable = (DrawableContainerCompat) object;
                // Jumping to the current state skips any pending transition animation, and
                // invalidateSelf then requests a redraw.
                drawable.jumpToCurrentState();
                drawable.invalidateSelf();
                break;
            case 6:
                StatefulView statefulView = (StatefulView) object;
                statefulView.pendingCheck = null;
                statefulView.drawableStateChanged();
                break;
            case 7:
                SearchView.SearchAutoComplete searchAutoComplete = (SearchView.SearchAutoComplete) object;
                // The keyboard is requested only while the field has focus.
                if (searchAutoComplete.hasFocus()) {
                    ((InputMethodManager) searchAutoComplete.getContext().getSystemService("input_method")).showSoftInput(searchAutoComplete, 0);
                    break;
                }
                break;
            default:
                ((Toolbar) object).showOverflowMenu();
                break;
        }
    }
}
