/*
 * Drone holding a non-null instance fixed at construction, so every get returns that object.
 */
package software.dratevex.bugger.annotation;

import java.util.Objects;

abstract public class EagerDrone<T> implements Drone<T> {
    private final T instantiated;
    protected EagerDrone( final T made ) { this.instantiated = Objects.requireNonNull( made ); }
    public final T get() { return instantiated; }
}
