// Stand-in for datatransport's SynchronizationGuard: runs a critical section under the store's lock.
package N1;

public interface i_2 {
    Object i(Object criticalSection);
}
