package app.function;

import r8.l_2;

/**
 * Joins the vararg call with single-argument get, plus l_2 sharing T and R.
 */
public interface Mapper<T, R> extends ResultFunction<R>, l_2<T, R> {

    R get(T value);

    Dispatcher<T, R> createAdapter();

    interface Dispatcher<T, R> extends VarargFunction, l_2<T, R> {
    }
}
