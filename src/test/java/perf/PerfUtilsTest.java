/*
 * Unit tests pin down the PerfUtils helpers and the two unit types: stripping and shortening URLs,
 * argument checks, clamping longs to int, and rates and byte sizes.
 */
package perf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class PerfUtilsTest {

    @Test
    public void stripQueryDropsCredentialsQueryAndFragment() {
        // User info, query and fragment all go, and text that is not a URL comes back unchanged.
        assertEquals("https://host.example/a/b", PerfUtils.stripQuery("https://user:pw@host.example/a/b?x=1#top"));
        assertEquals("not a url", PerfUtils.stripQuery("not a url"));
    }

    @Test
    public void truncatePathCutsAtASlashWithinTheLimit() {
        assertEquals("https://h.example/a", PerfUtils.truncatePath("https://h.example/a", 40));
        // Exactly 21 characters fit, so the cut falls on the slash before "def".
        assertEquals("https://h.example/abc", PerfUtils.truncatePath("https://h.example/abc/def", 21));
        // A limit of 24 would end inside "defgh", so the cut falls back to the last slash at or
        // before the limit.
        assertEquals("https://h.example/abc", PerfUtils.truncatePath("https://h.example/abc/defgh", 24));
        // Without a slash to cut at, the string is simply cut at 10 characters.
        assertEquals("no-url-at-", PerfUtils.truncatePath("no-url-at-all", 10));
    }

    @Test
    public void argumentChecksAndClamp() {
        assertThrows(IllegalArgumentException.class, () -> PerfUtils.checkArgument(false, "bad"));
        assertEquals(Integer.MAX_VALUE, PerfUtils.clampToInt(3_000_000_000L));
        assertEquals(Integer.MIN_VALUE, PerfUtils.clampToInt(-3_000_000_000L));
    }

    @Test
    public void throughputIsPerSecondAndByteUnitsGiveKilobytes() {
        // 500 events in 0.25 s give 2000 per second.
        assertEquals(2000.0, new Throughput(500, 250, TimeUnit.MILLISECONDS).perSecond(), 0.0);
        // 2,000,000 µs is 2 s, so 8 events give 4 per second.
        assertEquals(4.0, new Throughput(8, 2_000_000, TimeUnit.MICROSECONDS).perSecond(), 0.0);
        assertEquals(1.0, new Throughput(120, 2, TimeUnit.MINUTES).perSecond(), 0.0);
        // Three megabytes are 3 × 1024 kilobytes.
        assertEquals(3072, ByteUnit.MEGABYTES.convert(3));
        // The division truncates: 1500 bytes give 1 kilobyte, not 1.46.
        assertEquals(1, ByteUnit.BYTES.convert(1500));
    }
}
