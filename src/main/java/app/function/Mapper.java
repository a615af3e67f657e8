package app.function;

import kotlin.jvm.functions.Function1;

/**
 * Joins the vararg call with single-argument get, plus Function1 sharing T and R.
 */
public interface Mapper<T, R> extends ResultFunction<R>, Function1<T, R> {

    R get(T value);

    Dispatcher<T, R> createAdapter();

    interface Dispatcher<T, R> extends VarargFunction, Function1<T, R> {
    }
}
