// Stand-in for datatransport's SynchronizationException: the guard could not take its lock.
package O1;

public class a_2 extends RuntimeException {
    public a_2(String message) {
        super(message);
    }
}
