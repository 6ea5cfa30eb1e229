// Stand-in for a library callback that takes a code and a value.
package camera.dispatch;

public interface CallbackTarget {
    void deliver(int code, Object value);
}
