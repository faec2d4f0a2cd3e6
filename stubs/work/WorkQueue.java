// Stand-in for okhttp's TaskQueue: a named queue of a scheduler.
package work;

public final class WorkQueue {
    public final WorkScheduler scheduler;
    public final String name;

    public WorkQueue(WorkScheduler scheduler, String name) {
        this.scheduler = scheduler;
        this.name = name;
    }
}
