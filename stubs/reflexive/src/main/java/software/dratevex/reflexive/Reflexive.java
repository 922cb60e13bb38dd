/*
 * Small stand-in for the maker's reflexive library: only the members this project calls.
 */
package software.dratevex.reflexive;

import java.lang.reflect.Constructor;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.stream.IntStream;

public final class Reflexive {
    private Reflexive() { /* statics only */ }

    /** Every superclass and interface of the type, transitively; the type itself is left out. */
    public static Set<Class<?>> ancestors(final Class<?> type) {
        final Set<Class<?>> found = new LinkedHashSet<>();
        final Class<?> parent = type.getSuperclass();
        if (parent != null && found.add(parent)) {
            found.addAll(ancestors(parent));
        }
        for (final Class<?> i : type.getInterfaces()) {
            if (found.add(i)) {
                found.addAll(ancestors(i));
            }
        }
        return found;
    }

    /** Calls the public constructor of the type that takes these arguments, and gives the instance as T. */
    public static <T> T makeNew(final Class<?> type, final Class<T> as, final Object... params) {
        for (final Constructor<?> c : type.getConstructors()) {
            final Class<?>[] types = c.getParameterTypes();
            if (types.length == params.length
                    && IntStream.range(0, types.length).allMatch(i -> params[i] == null || types[i].isInstance(params[i]))) {
                try {
                    return as.cast(c.newInstance(params));
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        throw new IllegalArgumentException("No public constructor of " + type.getName() + " takes these arguments");
    }
}
