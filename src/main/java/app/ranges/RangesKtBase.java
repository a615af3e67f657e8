/*
 * Static helpers for int and long comparisons, clamping and building int progressions. downTo and
 * step create progressions through IntProgression.Companion.fromClosedRange, and until builds an
 * IntRange directly.
 */
package app.ranges;

import kotlin.jvm.internal.Intrinsics;

class RangesKtBase extends IntProgressionBase {

    public static int max(int a, int b) {
        // On a tie a is returned, which is the same value as b.
        return a < b ? b : a;
    }

    public static int min(int a, int b) {
        return a > b ? b : a;
    }

    public static long min(long a, long b) {
        return a > b ? b : a;
    }

    public static int coerceIn(int $this$coerceIn, int minimumValue, int maximumValue) {
        // An inverted bound pair throws even when the value lies between them. Otherwise
        // coerceIn(15, 0, 10) gives 10 and coerceIn(-3, 0, 10) gives 0.
        if (minimumValue > maximumValue) {
            throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + maximumValue + " is less than minimum " + minimumValue + ".");
        }
        if ($this$coerceIn < minimumValue) {
            return minimumValue;
        }
        if ($this$coerceIn > maximumValue) {
            return maximumValue;
        }
        return $this$coerceIn;
    }

    public static IntProgression downTo(int $this$downTo, int to) {
        // The step is fixed at -1, so 5 downTo 1 covers 5, 4, 3, 2, 1.
        return IntProgression.Companion.fromClosedRange($this$downTo, to, -1);
    }

    public static IntProgression step(IntProgression $this$step, int step) {
        Intrinsics.checkNotNullParameter($this$step, "$this$step");
        // The new step must be positive. Its sign is then flipped for a descending source, so (10
        // downTo 1) step 3 becomes fromClosedRange(10, 1, -3).
        IntProgressionBase.checkStepIsPositive(step > 0, step);
        IntProgression.Companion companion = IntProgression.Companion;
        int first = $this$step.getFirst();
        int last = $this$step.getLast();
        if ($this$step.getStep() <= 0) {
            step = -step;
        }
        return companion.fromClosedRange(first, last, step);
    }

    public static IntRange until(int $this$until, int to) {
        // For to equal to Integer.MIN_VALUE, to - 1 would overflow to MAX_VALUE, so the shared
        // empty range is returned instead. Otherwise 0 until 5 gives 0..4, and 5 until 5 gives the
        // empty 5..4.
        return to <= Integer.MIN_VALUE ? IntRange.Companion.getEMPTY() : new IntRange($this$until, to - 1);
    }
}
