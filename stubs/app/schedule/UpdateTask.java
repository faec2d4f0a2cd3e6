// Stand-in for an unidentified library task (one-argument synthetic accessor): runs its update.
package app.schedule;

public final class UpdateTask {
    public final Runnable update;

    public UpdateTask(Runnable update) {
        this.update = update;
    }

    public static void execute(UpdateTask task) {
        task.update.run();
    }
}
