// Stand-in for datatransport's SynchronizationGuard.CriticalSection: work run under the guard.
package guard;

public interface CriticalSection {
    Object execute();
}
