// Stand-in for androidx.activity's ReportFullyDrawnExecutorImpl: holds the runnable that waits
// to be run once.
package app.runner;

public final class RunnableHolder {
    public Runnable pendingRunnable;
}
