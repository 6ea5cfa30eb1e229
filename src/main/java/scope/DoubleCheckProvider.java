/*
 * Caches the first value a delegate provider returns, so every later get returns that same object,
 * using double-checked locking over volatile fields.
 */
package scope;

public final class DoubleCheckProvider implements InjectionProvider {
    /**
     * Sentinel for no cached value yet. It is a distinct object, so a null from the delegate can
     * still be cached.
     */
    public static final Object UNINITIALIZED = new Object();
    public volatile InjectionProvider delegate;
    public volatile Object instance;

    public static javax.inject.Provider of(InjectionProvider injectionProvider) {
        // An already wrapped provider is returned as it is, avoiding a second layer.
        if (injectionProvider instanceof DoubleCheckProvider) {
            return injectionProvider;
        }
        DoubleCheckProvider doubleCheckProvider = new DoubleCheckProvider();
        doubleCheckProvider.instance = UNINITIALIZED;
        doubleCheckProvider.delegate = injectionProvider;
        return doubleCheckProvider;
    }

    @Override
    public final Object get() {
        Object value = this.instance;
        Object sentinel = UNINITIALIZED;
        // The fast path reads the volatile field without locking. The check repeats inside the
        // lock because another thread may have filled it in the meantime.
        if (value == sentinel) {
            synchronized (this) {
                value = this.instance;
                if (value == sentinel) {
                    value = this.delegate.get();
                    // The lock is reentrant, so a delegate that calls back into get on the same
                    // thread may already have stored a value. A different value signals a cycle.
                    Object existing = this.instance;
                    if (existing != sentinel && existing != value) {
                        throw new IllegalStateException("Scoped provider was invoked recursively returning different results: " + existing + " & " + value + ". This is likely due to a circular dependency.");
                    }
                    this.instance = value;
                    // Once a value is stored the delegate is no longer needed, so the reference is
                    // dropped.
                    this.delegate = null;
                }
            }
        }
        return value;
    }
}
