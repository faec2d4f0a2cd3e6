// Stand-in for androidx.core.widget.AutoScrollHelper.ClampedScroller: the ramp of an automatic
// scroll, rising to 0.5 over the ramp-up and to 1 over the ramp-down after it is stopped.
package autoscroll;

public final class ScrollRamp {
    public long startTime = Long.MIN_VALUE;
    public long stopTime = -1L;
    public long lastTime;
    public float stopValue;
    public int rampUpDuration = 500;
    public int rampDownDuration = 500;
    public float velocity;

    public float valueAt(long now) {
        if (now < startTime) {
            return 0f;
        }
        if (stopTime < 0 || now < stopTime) {
            return 0.5f * clamp((now - startTime) / (float) rampUpDuration);
        }
        // androidx caps this ramp-down at time since start.
        return (1 - stopValue) + stopValue * clamp((now - stopTime) / (float) rampDownDuration);
    }

    private static float clamp(float value) {
        return Math.max(0f, Math.min(1f, value));
    }
}
