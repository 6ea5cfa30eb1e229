// Stand-in for datatransport's SynchronizationGuard: runs a critical section under the store's lock.
package guard;

public interface SynchronizationGuard {
    Object runCriticalSection(CriticalSection criticalSection);
}
