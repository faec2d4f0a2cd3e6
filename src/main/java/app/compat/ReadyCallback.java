/*
 * Single callback that ReadyGate.setListener runs once the gate is ready.
 */
package app.compat;

public interface ReadyCallback {
    void onReady();
}
