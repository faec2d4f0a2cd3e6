/*
 * A singleton function reference of arity two that builds segments. invoke unboxes the id to a
 * long, casts the second argument to f_2, and returns a new f_2 with that id, linked after the
 * given segment.
 */
package c1;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.FunctionReferenceImpl;

public final class b_2 extends FunctionReferenceImpl implements Function2 {
    public static final b_2 i = new b_2(2, e_2.class, "createSegment", "createSegment(JLkotlinx/coroutines/sync/SemaphoreSegment;)Lkotlinx/coroutines/sync/SemaphoreSegment;", 1);

    public b_2(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object id, Object previous) {
        long segmentId = ((Number) id).longValue();
        f_2 previousSegment = (f_2) previous;
        int spinCycles = e_2.a;
        return new f_2(segmentId, previousSegment, 0);
    }
}
