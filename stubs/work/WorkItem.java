// Stand-in for okhttp's Task: a named piece of work in a queue.
package work;

public final class WorkItem {
    public final WorkQueue queue;
    public final String name;
    public final Runnable body;

    public WorkItem(WorkQueue queue, String name, Runnable body) {
        this.queue = queue;
        this.name = name;
        this.body = body;
    }
}
