/*
 * Static helpers used across the app. They turn a view's layout params, current size and padding
 * into a Coil Size, build small strings and hashes, give map and log shortcuts, and throw when
 * given a zero flag or a non-null value. measureView calls makeSizeSpec once per axis and gives up
 * on the first axis that cannot be resolved.
 */
package app.compat;

import android.view.View;
import android.view.ViewGroup;

import androidx.media3.common.util.Log;
import androidx.recyclerview.widget.RecyclerView;

import coil.size.Dimension;
import coil.size.Size;
import coil.size.ViewSizeResolver;

import java.util.HashMap;

import intrinsics.KotlinChecks;


public abstract class ViewHelper {
    /**
     * For one axis, i is the layout-param size, i2 the laid-out size and i3 the padding to remove.
     * A fixed size wins. MATCH_PARENT (-1) minus padding is never positive, so it falls through to
     * the laid-out size: width 300 with padding 20 gives Pixels(280). Null means neither value is
     * usable yet, such as for a view not yet laid out.
     */
    public static Dimension makeSizeSpec(int i, int i2, int i3) {
        if (i == ViewGroup.LayoutParams.WRAP_CONTENT) {
            return Dimension.Undefined.INSTANCE;
        }
        int i4 = i - i3;
        if (i4 > 0) {
            return new Dimension.Pixels(i4);
        }
        int i5 = i2 - i3;
        if (i5 > 0) {
            return new Dimension.Pixels(i5);
        }
        return null;
    }

    public static Size measureView(ViewSizeResolver measureRequest) {
        View view = measureRequest.getView();
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        int i = ViewGroup.LayoutParams.MATCH_PARENT;
        // Missing layout params are treated like MATCH_PARENT, so the view's current size is used.
        int i2 = layoutParams != null ? layoutParams.width : ViewGroup.LayoutParams.MATCH_PARENT;
        boolean z = measureRequest.getSubtractPadding();
        int i3 = 0;
        Dimension specMakeSizeSpec = makeSizeSpec(i2, view.getWidth(), z ? view.getPaddingRight() + view.getPaddingLeft() : 0);
        // Width is resolved first; if it fails, the height is never read.
        if (specMakeSizeSpec == null) {
            return null;
        }
        ViewGroup.LayoutParams layoutParams2 = view.getLayoutParams();
        if (layoutParams2 != null) {
            i = layoutParams2.height;
        }
        int height = view.getHeight();
        if (z) {
            i3 = view.getPaddingBottom() + view.getPaddingTop();
        }
        Dimension specMakeSizeSpec2 = makeSizeSpec(i, height, i3);
        if (specMakeSizeSpec2 == null) {
            return null;
        }
        return new Size(specMakeSizeSpec, specMakeSizeSpec2);
    }

    /**
     * Returns (hash of str + i) * i2, with int wrap-around. ActionCard chains it to build a
     * 31-based hash.
     */
    public static int hashCombine(int i, int i2, String str) {
        return (str.hashCode() + i) * i2;
    }

    public static String concatTwoInts(int i, int i2, String str, String str2) {
        return new StringBuilder(str).append(i).append(str2).append(i2).toString();
    }

    public static String concatInt(int i, String str) {
        return new StringBuilder(str).append(i).toString();
    }

    public static String appendExceptionLabel(RecyclerView recyclerView, StringBuilder sb) {
        sb.append(" " + recyclerView + ", adapter:" + recyclerView.getAdapter() + ", layout:" + recyclerView.getLayoutManager() + ", context:" + recyclerView.getContext());
        return sb.toString();
    }

    public static String concatLong(String str, long j) {
        return new StringBuilder(str).append(j).toString();
    }

    public static String concat(String str, String str2) {
        return str + str2;
    }

    /**
     * The int goes before str2, so ("a", "b", 5) gives "a5b".
     */
    public static String concatIntThen(String str, String str2, int i) {
        return new StringBuilder(str).append(i).append(str2).toString();
    }

    public static String appendTwo(StringBuilder sb, String str, String str2) {
        sb.append(str);
        sb.append(str2);
        return sb.toString();
    }

    public static void throwNpeIfZero(int i) {
        if (i == 0) {
            NullPointerException e = new NullPointerException();
            KotlinChecks.sanitizeStackTrace(e, KotlinChecks.class.getName());
            throw e;
        }
    }

    // Builds the same message as a failed non-null parameter check, naming the calling method.
    public static void throwParameterNullIfZero(int i, String str) {
        if (i == 0) {
            StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
            String name = KotlinChecks.class.getName();
            int i2;
            // The first loop stops at the first KotlinChecks frame, so one must be on the current
            // stack. The second loop skips every consecutive KotlinChecks frame, and the frame
            // after them is the one named.
            for (i2 = 0; !stackTrace[i2].getClassName().equals(name); i2++) {
            }
            for (; stackTrace[i2].getClassName().equals(name); i2++) {
            }
            StackTraceElement element = stackTrace[i2];
            String message = "Parameter specified as non-null is null: method " + element.getClassName() + "."
                    + element.getMethodName() + ", parameter " + str;
            NullPointerException e = new NullPointerException(message);
            KotlinChecks.sanitizeStackTrace(e, KotlinChecks.class.getName());
            throw e;
        }
    }

    /**
     * Ints are boxed into the raw map. If str equals str2, the second value replaces the first.
     */
    public static void putTwo(int i, HashMap map, String str, int i2, String str2) {
        map.put(str, i);
        map.put(str2, i2);
    }

    public static void throwCastIfNotNull(Object obj) {
        if (obj != null) {
            throw new ClassCastException();
        }
    }

    public static void logWarningInt(String str, String tag, int i) {
        Log.w(tag, new StringBuilder(str).append(i).toString());
    }

    public static void logWarning(String str, String str2, String tag) {
        Log.w(tag, new StringBuilder(str).append(str2).toString());
    }
}
