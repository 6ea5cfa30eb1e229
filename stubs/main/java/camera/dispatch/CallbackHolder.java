// Stand-in for a library wrapper that holds the target a deferred callback is delivered to.
package camera.dispatch;

public final class CallbackHolder {
    public final Object target;

    public CallbackHolder(Object target) {
        this.target = target;
    }
}
