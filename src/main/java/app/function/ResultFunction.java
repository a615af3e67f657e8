/*
 * Adds nothing to VarargFunction; it only fixes the result type R.
 */
package app.function;

public interface ResultFunction<R> extends VarargFunction<R> {
}
