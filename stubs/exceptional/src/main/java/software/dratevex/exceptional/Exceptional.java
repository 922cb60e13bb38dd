/*
 * Small stand-in for the maker's exceptional library: only the members this project calls.
 */
package software.dratevex.exceptional;

import java.util.concurrent.Callable;
import java.util.function.BooleanSupplier;

public final class Exceptional {
    private Exceptional() { /* statics only */ }

    /** Throws an unchecked exception when the condition does not hold. */
    public static void demand(final BooleanSupplier condition) {
        if (!condition.getAsBoolean()) {
            throw new IllegalStateException("Demand not met");
        }
    }

    /** Returns what the call gives; a checked exception it throws is rethrown unchecked. */
    public static <T> T yoda(final Callable<T> call) {
        try {
            return call.call();
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
