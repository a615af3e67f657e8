/*
 * Immutable integer progression: the constructor fixes first, last and step, and iteration is
 * handed to IntProgressionIterator with those three values.
 */
package app.ranges;

import kotlin.internal.ProgressionUtilKt;

/**
 * Integers from first to last by step; last is the final element the step actually reaches.
 */
public class IntProgression implements Iterable<Integer> {
    public static final Companion Companion = new Companion();

    private final int first;
    private final int last;
    private final int step;

    public IntProgression(int start, int endInclusive, int step) {
        if (step == 0) {
            throw new IllegalArgumentException("Step must be non-zero.");
        }
        this.first = start;
        // Examples: 1 to 10 step 3 keeps last 10; 1 to 9 step 3 gives 7; 10 down to 1 step -4
        // gives 2.
        this.last = ProgressionUtilKt.getProgressionLastElement(start, endInclusive, step);
        this.step = step;
    }

    public static final class Companion {
        /**
         * Same as the constructor, so a step of 0 throws here too.
         */
        public final IntProgression fromClosedRange(int rangeStart, int rangeEnd, int step) {
            return new IntProgression(rangeStart, rangeEnd, step);
        }
    }

    public final int getFirst() {
        return first;
    }

    public final int getLast() {
        return last;
    }

    public final int getStep() {
        return step;
    }

    public boolean isEmpty() {
        // Empty when the direction never reaches last, e.g. first 5, last 1, step 1.
        return step > 0 ? first > last : first < last;
    }

    @Override
    public IntProgressionIterator iterator() {
        return new IntProgressionIterator(first, last, step);
    }
}
