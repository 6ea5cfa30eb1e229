/*
 * Runs a PDF raster print and reports a boolean back to Flutter. run passes the stored arguments
 * to the activity's printPdfRaster and turns any Exception into a logged false. It then posts a
 * kind-0 ResultDispatchTask to the UI thread, which calls success with that boolean.
 */
package app.torrerix.bridge;

import com.torrerix.torrerix.MainActivity;

import io.flutter.plugin.common.MethodChannel;

import java.util.List;

import logging.ErrorLogger;

public final class PrintPdfRasterTask implements Runnable {

    public final MainActivity activity;
    public final String path;
    public final int width, maxRows;
    public final List prefix;
    public final MethodChannel.Result result;

    public PrintPdfRasterTask(MainActivity activity, String path,
                       int width, int maxRows, List prefix,
                       MethodChannel.Result result) {
        this.activity = activity; this.path = path;
        this.width = width; this.maxRows = maxRows;
        this.prefix = prefix; this.result = result;
    }

    @Override public final void run() {
        MainActivity activity = this.activity; String path = this.path;
        int width = this.width, maxRows = this.maxRows;
        List prefix = this.prefix; MethodChannel.Result result = this.result;
        boolean success;
        try {
            // Only a thrown Exception is caught; an Error thrown by the call still escapes run,
            // and no reply is sent.
            success = activity.printPdfRaster(path, width, maxRows, prefix);
        } catch (Exception e) {
            ErrorLogger.log("printPdfRaster error: ", e.getMessage(), "TorreRix");
            success = false;
        }
        // The reply is posted whether printing returned true, returned false or threw an
        // Exception, so the Result is answered once in each of those cases.
        activity.runOnUiThread(new ResultDispatchTask(result, success, 0));
    }
}
