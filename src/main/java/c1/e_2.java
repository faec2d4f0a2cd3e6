package c1;

import N.r;

public abstract class e_2 {
    /**
     * Defaults to 100 when the system property is not set.
     */
    public static final int a = Z0.a_2.i("kotlinx.coroutines.semaphore.maxSpinCycles", 100, 0, 0, 12);
    public static final r b = new r("PERMIT", 1);
    public static final r c = new r("TAKEN", 1);
    public static final r d = new r("BROKEN", 1);
    public static final r e = new r("CANCELLED", 1);
    /**
     * Slots per segment, 16 by default; f_2 sizes its slot array from this value.
     */
    public static final int f = Z0.a_2.i("kotlinx.coroutines.semaphore.segmentSize", 16, 0, 0, 12);
}
