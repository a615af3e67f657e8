/*
 * Walks an int progression from first toward last by step, stopping when the current value equals
 * last exactly. For (1, 3, 1) it yields 1, 2, 3, and for (5, 1, -2) it yields 5, 3, 1.
 */
package app.ranges;

import kotlin.collections.IntIterator;

import java.util.NoSuchElementException;

public final class IntProgressionIterator extends IntIterator {

    private final int finalElement;
    private boolean hasNext;
    private final int step;
    private int next;

    public IntProgressionIterator(int first, int last, int step) {
        this.step = step;
        this.finalElement = last;
        boolean hasElements = true;
        // An increasing progression is empty when first > last, a non-increasing one when first <
        // last. For an empty one, next starts at last, so the first nextInt throws.
        if (step <= 0 ? first < last : first > last) {
            hasElements = false;
        }
        this.hasNext = hasElements;
        this.next = this.hasNext ? first : last;
    }

    @Override
    public int nextInt() {
        int value = this.next;
        // Reaching the final element clears hasNext and returns it once; a later call throws. The
        // last value must therefore be reachable from first in whole steps.
        if (value == this.finalElement) {
            if (this.hasNext) {
                this.hasNext = false;
            } else {
                throw new NoSuchElementException();
            }
        } else {
            this.next = this.next + this.step;
        }
        return value;
    }

    @Override
    public boolean hasNext() {
        return this.hasNext;
    }
}
