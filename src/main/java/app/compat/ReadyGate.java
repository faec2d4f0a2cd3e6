package app.compat;

/**
 * Holds one listener and calls it at once when it is set after the ready flag is already true.
 */
public final class ReadyGate {
    public boolean ready;
    public ReadyCallback listener;
    public boolean busy;

    public final void setListener(ReadyCallback readyCallback) {
        synchronized (this) {
            // Block while the busy flag is set.
            while (this.busy) {
                try {
                    wait();
                } catch (InterruptedException unused) {
                }
            }
            // Setting the same listener again returns early, so it is not notified a second time.
            if (this.listener == readyCallback) {
                return;
            }
            this.listener = readyCallback;
            // Passing null clears the listener; there is nothing to call.
            if (!this.ready || readyCallback == null) {
                return;
            }
        }
        // Called outside the lock so the callback can touch this gate without holding its monitor.
        readyCallback.onReady();
    }
}
