/*
 * Returns time since boot in nanoseconds from SystemClock: full nanosecond precision when
 * clockType is 0, and millisecond granularity otherwise.
 */
package app.telemetry;

import android.os.SystemClock;

public final class ClockSource {
    public final int clockType;

    public ClockSource(int clockType) {
        this.clockType = clockType;
    }

    public final long currentTimeNanos() {
        switch (this.clockType) {
            case 0:
                return SystemClock.elapsedRealtimeNanos();
            default:
                // Any clockType other than 0 lands here, converting milliseconds to nanoseconds.
                // For example, 1500 ms becomes 1,500,000,000 ns, and any sub-millisecond detail is
                // lost.
                return SystemClock.elapsedRealtime() * 1000000;
        }
    }
}
