// Stand-in for androidx.lifecycle.ProcessLifecycleOwner's state: counts of started (a) and
// resumed (b) activities, whether pause (c) and stop (d) were sent, and its registry (f).
package androidx.lifecycle;

public final class E_2 implements LifecycleOwner {
    public int a;
    public int b;
    public boolean c = true;
    public boolean d = true;
    public final LifecycleRegistry f = new LifecycleRegistry(this);

    @Override
    public Lifecycle getLifecycle() {
        return f;
    }
}
