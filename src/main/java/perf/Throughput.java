/*
 * Each case divides count by duration as a double, then scales up to seconds; 500 over 250
 * MILLISECONDS gives 2 × 1000 = 2000. Coarser units turn duration into whole seconds first, so 2
 * MINUTES becomes 120 before the division.
 */
package perf;

import java.util.concurrent.TimeUnit;

/** Rate of a count over a duration, expressed per second. */
public class Throughput {

    private long count;
    private long duration;
    private TimeUnit unit;

    public Throughput(long count, long duration, TimeUnit unit) {
        this.count = count;
        this.duration = duration;
        this.unit = unit;
    }

    public double perSecond() {
        switch (unit) {
            case NANOSECONDS:
                return (1.0 * count / duration) * TimeUnit.SECONDS.toNanos(1);
            case MICROSECONDS:
                return (1.0 * count / duration) * TimeUnit.SECONDS.toMicros(1);
            case MILLISECONDS:
                return (1.0 * count / duration) * TimeUnit.SECONDS.toMillis(1);
            default:
                return (1.0 * count / unit.toSeconds(duration));
        }
    }
}
