/*
 * Holds either one non-null value or nothing, with a null field meaning empty. of rejects null
 * through Objects.requireNonNull, while ofNullable sends null to empty. get throws
 * NoSuchElementException when empty, so callers test isPresent first.
 */
package perf;

import java.util.NoSuchElementException;
import java.util.Objects;

public final class OptionalValue<T> {
    private final T value;


    private OptionalValue() {
        this.value = null; //empty
    }

    private OptionalValue(T value) {
        this.value = Objects.requireNonNull(value, "value for optional is empty.");
    }

    public static <T> OptionalValue<T> empty() {
        return new OptionalValue();
    }

    public static <T> OptionalValue<T> ofNullable(T value) {
        return value == null ? empty() : of(value);
    }

    public static <T> OptionalValue<T> of(T value) {
        return new OptionalValue(value);
    }
 
    public T get() {
        if (this.value == null) {
            throw new NoSuchElementException("No value present");
        } else {
            return this.value;
        }
    }

    public boolean isPresent() {
        return this.value != null;
    }
 }
