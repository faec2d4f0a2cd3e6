/*
 * A fixed-size segment whose slots live in an atomic array of e_2.f entries, with the id and
 * previous link passed to Segment. Cancelling a slot replaces its content with the e_2.e marker
 * before the slot is reported cleaned.
 */
package c1;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.internal.Segment;

import java.util.concurrent.atomic.AtomicReferenceArray;

public final class f_2 extends Segment<f_2> {
    /**
     * Its length equals getNumberOfSlots, so valid slot indexes run from 0 to e_2.f minus 1.
     */
    public final AtomicReferenceArray e = new AtomicReferenceArray(e_2.f);

    public f_2(long id, f_2 previous, int i) {
        super(id, previous, i);
    }

    @Override
    public final int getNumberOfSlots() {
        return e_2.f;
    }

    @Override
    public final void onCancellation(int i, Throwable cause, CoroutineContext context) {
        this.e.set(i, e_2.e);
        // The segment counts its cleaned slots and removes itself once all e_2.f are cleaned.
        onSlotCleaned();
    }

    @Override
    public final String toString() {
        return "SemaphoreSegment[id=" + this.id + ", hashCode=" + hashCode() + ']';
    }
}
