// Stand-in for kotlin.jvm.internal.Intrinsics' package-private sanitizeStackTrace, which the
// shrunk code calls with the class whose frames are dropped.
package intrinsics;

import java.util.Arrays;

public final class KotlinChecks {
    private KotlinChecks() {
    }

    /** Drops the frames up to and including the last one of classNameToDrop. */
    public static <T extends Throwable> T sanitizeStackTrace(T throwable, String classNameToDrop) {
        StackTraceElement[] stackTrace = throwable.getStackTrace();
        int lastIntrinsic = -1;
        for (int i = 0; i < stackTrace.length; i++) {
            if (classNameToDrop.equals(stackTrace[i].getClassName())) {
                lastIntrinsic = i;
            }
        }
        throwable.setStackTrace(Arrays.copyOfRange(stackTrace, lastIntrinsic + 1, stackTrace.length));
        return throwable;
    }
}
