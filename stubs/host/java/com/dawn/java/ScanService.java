// Stand-in for the Dawn scanner app's ScanService (package com.dawn.java): keeps the app's callback and,
// while scanning, posts the barcodes the start or a test puts in front of the scanner.
package com.dawn.java;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import com.torrerix.torrerix.MainActivity;
import org.robolectric.RuntimeEnvironment;

public final class ScanService extends ScanInterface.Stub {
    public volatile boolean scanning;
    private volatile ScanCallback callback;

    /** Installs the Dawn package and serves a new ScanService to bindService for its component. */
    public static ScanService install() {
        ScanService service = new ScanService();
        PackageInfo info = new PackageInfo();
        info.packageName = MainActivity.DAWN_PACKAGE;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        Intent intent = new Intent().setClassName(MainActivity.DAWN_PACKAGE, MainActivity.DAWN_SERVICE);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(), service);
        return service;
    }

    @Override public void startScan() { scanning = true; }

    @Override public void stoptScan() { scanning = false; }

    @Override public void setPostScanResult(ScanCallback callback) { this.callback = callback; }

    /** A barcode read: posted to the app's callback from the service's thread; false when not scanning or unbound. */
    public boolean scan(String code) throws InterruptedException {
        ScanCallback target = callback;
        if (!scanning || target == null) return false;
        Thread service = new Thread(() -> target.postScanResult(code));
        service.start();
        service.join();
        return true;
    }
}
