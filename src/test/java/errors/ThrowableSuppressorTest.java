/*
 * Checks that ThrowableSuppressor.addSuppressed attaches the second throwable to the first one's
 * suppressed list and, as Throwable.addSuppressed does, rejects the throwable itself with
 * IllegalArgumentException and null with NullPointerException.
 */
package errors;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class ThrowableSuppressorTest {

    @Test
    public void addsTheSuppressedExceptionAndRefusesItself() {
        Throwable cause = new IllegalStateException("first");
        Throwable later = new RuntimeException("second");
        new ThrowableSuppressor().addSuppressed(cause, later);
        assertArrayEquals(new Throwable[] {later}, cause.getSuppressed());
        assertThrows(IllegalArgumentException.class, () -> new ThrowableSuppressor().addSuppressed(cause, cause));
        assertThrows(NullPointerException.class, () -> new ThrowableSuppressor().addSuppressed(cause, null));
    }
}
