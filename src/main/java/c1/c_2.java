/*
 * A second singleton reference with the same metadata and the same body. invoke takes a numeric id
 * and the preceding f_2 and returns a fresh f_2 after it; a second argument that is not an f_2
 * fails with ClassCastException.
 */
package c1;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.FunctionReferenceImpl;

public final class c_2 extends FunctionReferenceImpl implements Function2 {
    public static final c_2 i = new c_2(2, e_2.class, "createSegment", "createSegment(JLkotlinx/coroutines/sync/SemaphoreSegment;)Lkotlinx/coroutines/sync/SemaphoreSegment;", 1);

    public c_2(int arity, Class owner, String name, String signature, int flags) {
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
