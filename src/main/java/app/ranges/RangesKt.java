/*
 * Public static facade whose each method forwards unchanged to the matching method of the
 * package-private RangesKtBase, giving callers outside the package access to those range helpers.
 */
package app.ranges;

public final class RangesKt extends RangesKtBase {
    public static final int max(int a, int b) {
        return RangesKtBase.max(a, b);
    }

    public static final int min(int a, int b) {
        return RangesKtBase.min(a, b);
    }

    public static final long min(long a, long b) {
        return RangesKtBase.min(a, b);
    }

    public static final int coerceIn(int $this$coerceIn, int minimumValue, int maximumValue) {
        return RangesKtBase.coerceIn($this$coerceIn, minimumValue, maximumValue);
    }

    public static final IntProgression downTo(int $this$downTo, int to) {
        return RangesKtBase.downTo($this$downTo, to);
    }

    public static final IntProgression step(IntProgression $this$step, int step) {
        return RangesKtBase.step($this$step, step);
    }

    public static final IntRange until(int $this$until, int to) {
        return RangesKtBase.until($this$until, to);
    }
}
