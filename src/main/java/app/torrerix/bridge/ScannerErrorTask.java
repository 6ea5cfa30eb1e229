/*
 * Reports an exception to a Flutter Result as a method-channel error. The order of the constructor
 * arguments sets the kind. (result, error) gives kind 0, which sends render_failed with the
 * exception's message. (error, result) gives kind 1, which maps scanner exception types to fixed
 * codes and English messages.
 */
package app.torrerix.bridge;

import com.torrerix.torrerix.MainActivity;

import io.flutter.plugin.common.MethodChannel;

import scanner.AlreadyStartedException;
import scanner.CameraException;
import scanner.NoCameraException;

public final class ScannerErrorTask implements Runnable {
    public final int kind;
    public final MethodChannel.Result result;
    public final Exception error;

    public ScannerErrorTask(MethodChannel.Result result, Exception error) {
        this.kind = 0; this.result = result; this.error = error;
    }

    public ScannerErrorTask(Exception error, MethodChannel.Result result) {
        this.kind = 1; this.error = error; this.result = result;
    }
    @Override public final void run() {
        int kind = this.kind;
        MethodChannel.Result result = this.result;
        Exception err = this.error;
        switch (kind) {
            case 0: { // render_failed
                // The message is taken from the exception, so a null error throws
                // NullPointerException here instead of replying.
                result.error("render_failed", err.getMessage(), null);
                return;
            }
            default: { // Mobile scanner error dispatch
                // The checks run in order and the first match wins. Any other exception, or a null
                // error, falls through to the generic code.
                if (err instanceof AlreadyStartedException) {
                    result.error("MOBILE_SCANNER_ALREADY_STARTED_ERROR", "The scanner was already started.", null);
                } else if (err instanceof CameraException) {
                    result.error("MOBILE_SCANNER_CAMERA_ERROR", "An error occurred when opening the camera.", null);
                } else if (err instanceof NoCameraException) {
                    result.error("MOBILE_SCANNER_NO_CAMERA_ERROR", "No cameras available.", null);
                } else {
                    result.error("MOBILE_SCANNER_GENERIC_ERROR", "An unknown error occurred.", null);
                }
                return;
            }
        }
    }
}
