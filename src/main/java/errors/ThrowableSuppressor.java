/*
 * Forwards suppressed-exception recording to Throwable.addSuppressed, after Kotlin's parameter
 * checks reject a null cause or exception.
 */
package errors;

import kotlin.internal.PlatformImplementations;
import kotlin.jvm.internal.Intrinsics;

public class ThrowableSuppressor extends PlatformImplementations {
    @Override
    public void addSuppressed(Throwable cause, Throwable exception) {
        Intrinsics.checkNotNullParameter(cause, "cause");
        Intrinsics.checkNotNullParameter(exception, "exception");
        cause.addSuppressed(exception);
    }
}
