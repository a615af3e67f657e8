/*
 * One check for callers that need a positive step.
 */
package app.ranges;

class IntProgressionBase {

    /**
     * Throws with the step in the message, e.g. -2 gives "Step must be positive, was: -2.".
     */
    static void checkStepIsPositive(boolean isPositive, Number step) {
        if (!isPositive) {
            throw new IllegalArgumentException("Step must be positive, was: " + step + ".");
        }
    }
}
