// Stand-in for androidx.lifecycle.ProcessLifecycleOwner's state: counts of started and resumed
// activities, whether pause and stop were sent, and its registry.
package androidx.lifecycle;

public final class ProcessLifecycleState implements LifecycleOwner {
    public int startedCounter;
    public int resumedCounter;
    public boolean pauseSent = true;
    public boolean stopSent = true;
    public final LifecycleRegistry registry = new LifecycleRegistry(this);

    @Override
    public Lifecycle getLifecycle() {
        return registry;
    }
}
