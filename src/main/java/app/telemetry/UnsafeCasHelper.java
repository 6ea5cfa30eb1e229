/*
 * Compare-and-swap on an object field through Unsafe, returning true on success.
 */
package app.telemetry;

import sun.misc.Unsafe;

public abstract class UnsafeCasHelper {
    public static boolean compareAndSwapRetry(Unsafe unsafe, FieldHolder fieldHolder, long offset, Object expected, Object update) {
        // Retry while the field still holds the expected value.
        do {
            if (CasFieldHelper.compareAndSwap(unsafe, fieldHolder, offset, expected, update)) {
                return true;
            }
        } while (unsafe.getObject(fieldHolder, offset) == expected);
        return false;
    }
}
