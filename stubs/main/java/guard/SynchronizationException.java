// Stand-in for datatransport's SynchronizationException: the guard could not take its lock.
package guard;

public class SynchronizationException extends RuntimeException {
    public SynchronizationException(String message) {
        super(message);
    }
}
