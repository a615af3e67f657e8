/*
 * Pairs a wall-clock start in microseconds with a System.nanoTime reading. Current and elapsed
 * times add the monotonic clock's progress to that fixed start. Instances travel through a Parcel
 * as the two longs, micros then nanos.
 */
package perf;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.concurrent.TimeUnit;

public class Timestamp implements Parcelable {

    /**
     * The start time measured in microseconds since epoch.
     */
    private long micros;

    /**
     * A nanosecond timestamp value measured at the start.
     *
     * <p>This timestamp value is used as an offset when calculating elapsed times.
     */
    private long nanos;

    public Timestamp() {
        this.micros = TimeUnit.MILLISECONDS.toMicros(System.currentTimeMillis());
        this.nanos = System.nanoTime();
    }

    /**
     * nanos comes from the given micros rather than from System.nanoTime, so getElapsedMicros
     * measures against that converted value.
     */
    public Timestamp(long micros) {
        this.micros = micros;
        this.nanos = TimeUnit.MICROSECONDS.toNanos(micros);
    }

    private Timestamp(Parcel in) {
        micros = in.readLong();
        nanos = in.readLong();
    }

    /**
     * Adds the monotonic time passed since construction or reset to the start, so a later change
     * to the wall clock does not shift the result.
     */
    public long getCurrentMicros() {
        return micros + getElapsedMicros();
    }

    public long getElapsedMicros() {
        return TimeUnit.NANOSECONDS.toMicros(System.nanoTime() - nanos);
    }

    public long getStartMicros() { return micros; }

    /**
     * Reads both clocks again together, so the start and the offset stay paired.
     */
    public void reset() {
        micros = TimeUnit.MILLISECONDS.toMicros(System.currentTimeMillis());
        nanos = System.nanoTime();
    }

    /**
     * The result is positive when that was taken later than this. With nanos of 1,000,000 here and
     * 3,500,000 there, it gives 2500 micros, truncated by toMicros.
     */
    public long elapsedMicrosSince(Timestamp that) {
        return TimeUnit.NANOSECONDS.toMicros(that.nanos - this.nanos);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the private Parcel constructor, which reads micros first and
        // then nanos.
        dest.writeLong(micros);
        dest.writeLong(nanos);
    }

    public static final Parcelable.Creator<Timestamp> CREATOR =
            new Parcelable.Creator<Timestamp>() {

                @Override
                public Timestamp createFromParcel(Parcel in) {
                    return new Timestamp(in);
                }

                @Override
                public Timestamp[] newArray(int size) {
                    return new Timestamp[size];
                }
            };
}
