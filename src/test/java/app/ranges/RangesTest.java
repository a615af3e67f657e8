/*
 * Exercises IntRange, IntProgression and the RangesKt helpers from Java. It builds ranges with
 * step, downTo and until, iterates them through a local helper, and checks their equality,
 * hashCode and toString. It also checks coerceIn, including the error it gives for an empty range.
 */
package app.ranges;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.NoSuchElementException;

import org.junit.Test;

public class RangesTest {

    /**
     * Collects a progression through its for-each iterator, so each list compared below holds
     * exactly the values that iteration yields.
     */
    private static List<Integer> list(IntProgression progression) {
        List<Integer> out = new ArrayList<>();
        for (int value : progression) {
            out.add(value);
        }
        return out;
    }

    @Test
    public void rangeToStepDownToAndUntilListTheirElements() {
        assertEquals(Arrays.asList(1, 2, 3, 4), list(new IntRange(1, 4)));
        // From 1 with step 3 the values are 1, 4 and 7; the next value, 10, would pass the end
        // bound 8, so iteration stops at 7.
        assertEquals(Arrays.asList(1, 4, 7), list(RangesKt.step(new IntRange(1, 8), 3)));
        assertEquals(Arrays.asList(10, 9, 8), list(RangesKt.downTo(10, 8)));
        // the receiver's direction is kept, and last is the element the step reaches
        IntProgression down = RangesKt.step(RangesKt.downTo(10, 1), 3);
        assertEquals(Arrays.asList(10, 7, 4, 1), list(down));
        assertEquals(-3, down.getStep());
        assertEquals(new IntRange(0, 4), RangesKt.until(0, 5));
        // until(0, Integer.MIN_VALUE) has no int below its exclusive end, so it returns the shared
        // EMPTY instance itself and not just an equal range.
        assertSame(IntRange.Companion.getEMPTY(), RangesKt.until(0, Integer.MIN_VALUE));
    }

    @Test
    public void emptyRangesAreEqualAndIterateNothing() {
        IntRange empty = new IntRange(5, 1);
        assertTrue(empty.isEmpty());
        assertEquals(IntRange.Companion.getEMPTY(), empty);
        // Every empty range equals EMPTY and hashes to -1, whatever its bounds, yet toString still
        // prints the bounds it was given.
        assertEquals(-1, empty.hashCode());
        assertEquals("5..1", empty.toString());
        assertTrue(list(empty).isEmpty());
        assertFalse(new IntRange(2, 5).contains(6));
        // A non-empty range hashes as 31 * first + last: 31 * 2 + 5 = 67.
        assertEquals(67, new IntRange(2, 5).hashCode());
        // 3..3 holds a single value, so its iterator is used up after one nextInt.
        IntProgressionIterator it = new IntRange(3, 3).iterator();
        assertEquals(3, it.nextInt());
        assertThrows(NoSuchElementException.class, it::nextInt);
    }

    @Test
    public void coerceInClampsAndRefusesAnEmptyRange() {
        assertEquals(10, RangesKt.coerceIn(15, 0, 10));
        assertEquals(0, RangesKt.coerceIn(-2, 0, 10));
        assertEquals(4, RangesKt.coerceIn(4, 4, 4));
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class, () -> RangesKt.coerceIn(1, 5, 2));
        // The message names both bounds, with the maximum first.
        assertEquals("Cannot coerce value to an empty range: maximum 2 is less than minimum 5.", e.getMessage());
        // A zero step is refused because it would never advance.
        assertThrows(IllegalArgumentException.class, () -> RangesKt.step(new IntRange(1, 5), 0));
        assertEquals(3, RangesKt.max(2, 3));
        assertEquals(2L, RangesKt.min(2L, 3L));
    }
}
