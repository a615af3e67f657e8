/*
 * Closed int range with step 1 on top of IntProgression. It treats first > last as empty and makes
 * all empty ranges equal, with the shared empty value 1..0 kept in EMPTY.
 */
package app.ranges;

public final class IntRange extends IntProgression {
    public static final Companion Companion = new Companion(null);
    private static final IntRange EMPTY = new IntRange(1, 0);

    public IntRange(int start, int endInclusive) {
        super(start, endInclusive, 1);
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * The marker argument is ignored; this constructor only delegates to the private one so
         * the static field can create the instance.
         */
        public Companion(Object $constructor_marker) {
            this();
        }

        public final IntRange getEMPTY() {
            return IntRange.EMPTY;
        }
    }

    @Override
    public boolean isEmpty() {
        return getFirst() > getLast();
    }

    public Integer getEndInclusive() {
        return Integer.valueOf(getLast());
    }

    public Integer getStart() {
        return Integer.valueOf(getFirst());
    }

    public boolean contains(int value) {
        // Both ends are inclusive, so 1..3 contains 1 and 3 but not 4.
        return getFirst() <= value && value <= getLast();
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof IntRange)) {
            return false;
        }
        // Any two empty ranges are equal regardless of bounds, so 5..2 equals 1..0.
        if (isEmpty() && ((IntRange) other).isEmpty()) {
            return true;
        }
        IntRange otherRange = (IntRange) other;
        if (getFirst() == otherRange.getFirst() && getLast() == otherRange.getLast()) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Every empty range hashes to -1 to match equals; otherwise the hash is 31 * first + last,
        // so 1..3 gives 34.
        return isEmpty() ? -1 : (getFirst() * 31) + getLast();
    }

    @Override
    public String toString() {
        return getFirst() + ".." + getLast();
    }
}
