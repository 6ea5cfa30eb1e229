/*
 * Forwards a pending screen-flash clear along a chain of wrappers, each guarding its pending flag
 * with its own lock.
 */
package camera;

import util.LogHelper;

public final class ScreenFlashWrapper {

    public final ScreenFlashWrapper parent;
    public final Object lock;
    public boolean pending;

    public ScreenFlashWrapper(ScreenFlashWrapper screenFlashWrapper) {
        this.parent = screenFlashWrapper;
        this.lock = new Object();
    }

    public final void completePendingClear() {
        synchronized (lock) {
            // Only a pending clear is forwarded. The parent takes its own lock while this one is
            // still held, and pending is reset either way.
            if (pending) {
                if (parent != null) {
                    parent.completePendingClear();
                } else {
                    LogHelper.error("ScreenFlashWrapper", "completePendingScreenFlashClear: screenFlash is null!");
                }
            } else {
                LogHelper.warn("ScreenFlashWrapper", "completePendingScreenFlashClear: none pending!");
            }
            pending = false;
        }
    }

    public final void waitForClear() {
        // Entering and leaving the lock makes this call wait until any running
        // completePendingClear has finished.
        synchronized (lock) {
        }
    }
}
