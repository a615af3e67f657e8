package perf;

/**
 * Each create call yields a Timestamp fixed at the current wall and monotonic clocks.
 */
public class TimestampFactory {

    public Timestamp create() {
        return new Timestamp();
    }
}
