package c1;

import Z0.s_2;

import java.util.concurrent.atomic.AtomicReferenceArray;

public final class f_2 extends s_2 {
    /**
     * One slot per permit position; the length equals e_2.f.
     */
    public final AtomicReferenceArray e = new AtomicReferenceArray(e_2.f);

    public f_2(long id, f_2 previous, int i) {
        super(id, previous, i);
    }

    @Override
    public final int d() {
        return e_2.f;
    }

    @Override
    public final void e(int i) {
        this.e.set(i, e_2.e);
        // Only the increment that reaches exactly e_2.f triggers b(), so b() runs once per segment
        // even under concurrent cancels.
        if (d.incrementAndGet(this) == e_2.f) {
            b();
        }
    }

    @Override
    public final String toString() {
        return "SemaphoreSegment[id=" + this.c + ", hashCode=" + hashCode() + ']';
    }
}
