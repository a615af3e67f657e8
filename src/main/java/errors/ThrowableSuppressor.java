package errors;

import n8.a_2;
import s8.i_2;

public class ThrowableSuppressor extends a_2 {
    @Override
    public void a(Throwable cause, Throwable exception) {
        i_2.c(cause, "cause");
        i_2.c(exception, "exception");
        // Throwable rejects suppressing itself with IllegalArgumentException.
        cause.addSuppressed(exception);
    }
}
