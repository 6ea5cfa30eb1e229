// Stand-in for ActivityResultRegistry.CallbackAndContract: the callback registered under a key.
package results;

public final class CallbackEntry {
    public final ResultListener callback;

    public CallbackEntry(ResultListener callback) {
        this.callback = callback;
    }
}
