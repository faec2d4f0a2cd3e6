// Stand-in for okhttp's TaskRunner: hands ready work items, one at a time, to the runnables that
// its backend executes.
package work;

import java.util.ArrayDeque;
import java.util.logging.Level;
import java.util.logging.Logger;

import support.Backend;

public final class WorkScheduler {
    public static final Logger logger = Logger.getLogger(WorkScheduler.class.getName());
    public final Backend backend;
    public final ArrayDeque<WorkItem> ready = new ArrayDeque<>();

    public WorkScheduler(Backend backend) {
        this.backend = backend;
    }

    /** The next item to run, or null when none is ready; callers hold this scheduler's lock. */
    public WorkItem nextItem() {
        return ready.poll();
    }

    public static void runItem(WorkScheduler scheduler, WorkItem item) {
        // Body only; okhttp also renames the thread and reschedules.
        item.body.run();
    }

    public static void log(WorkItem item, WorkQueue queue, String message) {
        logger.log(Level.FINE, queue.name + " " + message + ": " + item.name);
    }
}
