// Stand-in for androidx.core.app.ActivityRecreator's reflective handles into the platform's
// ActivityThread, each null where this platform lacks it.
package androidx.core.app;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

public final class RecreatorHandles {
    public static final Class<?> activityThreadClass = findActivityThreadClass();
    public static final Field mainThreadField = field("mMainThread");
    public static final Field tokenField = field("mToken");
    public static final Method performStopActivity3Params = method("performStopActivity", IBinder.class, boolean.class, String.class);
    public static final Method performStopActivity2Params = method("performStopActivity", IBinder.class, boolean.class);
    /**
     * Looked up on every API level, unlike AndroidX's ActivityRecreator, which fetches
     * requestRelaunchActivity only on API 26 and 27 and leaves it null elsewhere.
     */
    public static final Method requestRelaunchActivity = method("requestRelaunchActivity", IBinder.class, List.class, List.class,
            int.class, boolean.class, Configuration.class, Configuration.class, boolean.class, boolean.class);
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private RecreatorHandles() {
    }

    private static Class<?> findActivityThreadClass() {
        try {
            return Class.forName("android.app.ActivityThread");
        } catch (Throwable unused) {
            return null;
        }
    }

    private static Field field(String name) {
        try {
            Field field = Activity.class.getDeclaredField(name);
            field.setAccessible(true);
            return field;
        } catch (Throwable unused) {
            return null;
        }
    }

    private static Method method(String name, Class<?>... parameterTypes) {
        try {
            Method method = activityThreadClass.getDeclaredMethod(name, parameterTypes);
            method.setAccessible(true);
            return method;
        } catch (Throwable unused) {
            return null;
        }
    }
}
