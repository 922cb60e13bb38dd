package software.dratevex.bugger.annotation;

import java.util.concurrent.atomic.AtomicReference;

/**

 This drone is <em>memoizing</em>: the value is made by {@link #create()}
 on the first {@link #get()} and kept afterwards.
 
 */
abstract public class LazyDrone<T> implements Drone<T> {
    private final AtomicReference<T> instantiated = new AtomicReference<>();
    protected LazyDrone() { /* statementless */ }
    public final T get() {
        // A null result from create() is never stored, so create() runs again on the next call.
        // Two threads may both call create().
        if( instantiated.getAcquire() == null ) instantiated.lazySet( create() );
        return instantiated.get();
    }
    public abstract T create();
}
