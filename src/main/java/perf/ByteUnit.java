/*
 * convert multiplies before dividing by 1024, so results come out in kilobytes:
 * MEGABYTES.convert(3) is 3 × 1048576 / 1024 = 3072.
 */
package perf;

/// Provides byte conversion support.
public enum ByteUnit {
    TERABYTES(1024L*1024*1024*1024) {},
    GIGABYTES(1024L*1024*1024) {},
    MEGABYTES(1024L*1024) {},
    KILOBYTES(1024L)  {},
    BYTES(1L) {};

    long bytes;

    ByteUnit(long bytes) {
        this.bytes = bytes;
    }

    public long convert(long sourceCount) {
        return sourceCount * this.bytes / KILOBYTES.bytes;
    }
}
