// Stand-in for shaded Guava's AbstractFuture.UnsafeAtomicHelper: one compare-and-swap of an object field.
package app.telemetry;

import sun.misc.Unsafe;

public final class CasFieldHelper {
    private CasFieldHelper() {
    }

    public static boolean compareAndSwap(Unsafe unsafe, FieldHolder fieldHolder, long offset, Object expected, Object update) {
        return unsafe.compareAndSwapObject(fieldHolder, offset, expected, update);
    }
}
