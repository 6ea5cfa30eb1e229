/*
 * Applies a boolean to one of four targets chosen by kind, with the target cast from Object. It
 * can reply to a Flutter Result, push to an event handler's sink, set a camera's resuming mode and
 * maybe force it open, or switch a camera control between active and inactive. The caller must
 * pass the target type that matches the kind, or the cast throws ClassCastException.
 */
package app.torrerix.bridge;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import camera.CameraControlImpl;
import camera.CameraImpl;
import camera.CameraState;
import camera.ControlCallback;
import camera.ControlFutureResolver;

import com.torrerix.torrerix.MainActivity;

import controls.ActiveStateControl;

import errors.CanceledOperationException;

import events.EventStreamHandler;

import futures.ChainedFuture;

import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodChannel;



public final class ResultDispatchTask implements Runnable {

    public final int kind;
    public final Object target;
    public final boolean flag;

    public ResultDispatchTask(Object target, boolean flag, int kind) {
        this.kind = kind; this.target = target; this.flag = flag;
    }

    @Override public final void run() {
        switch (kind) {
            case 0: {
                MethodChannel.Result result = (MethodChannel.Result) target;
                boolean success = flag;
                result.success(success);
                return;
            }
            case 1: {
            EventStreamHandler handler = (EventStreamHandler) target;
            boolean success = flag;
            EventChannel.EventSink sink = handler.eventSink;
            // A handler with no listener has a null sink, and the value is dropped.
            if (sink != null) {
                sink.success(success);
            }
            return;
            }
            case 2: {
            CameraImpl controller = (CameraImpl) target;
            // The assignment stores flag before the test, so the mode is always updated. A forced
            // open happens only when flag is true and the camera is PENDING_OPEN or
            // OPENING_WITH_ERROR. For example, true with PENDING_OPEN calls tryForceOpen(false),
            // while false only records the mode.
            if ((controller.activeResumingMode = flag) &&
                (controller.state == CameraState.PENDING_OPEN || controller.state == CameraState.OPENING_WITH_ERROR)) {
                controller.tryForceOpen(false);
            }
            return;
            }
            default: {
                ActiveStateControl stream = (ActiveStateControl) target;
                boolean isActive = flag;
                // Calls that repeat the current state do nothing, so sending the same flag twice
                // has no effect.
                if (stream.active != isActive) {
                    stream.active = isActive;
                    if (isActive) {
                        // An update asked for while inactive is replayed once on activation. The
                        // future from ControlFutureResolver reports its completion to
                        // ControlCallback on the stream's executor. Clearing pendingUpdate stops a
                        // second activation from replaying it again.
                        if (stream.pendingUpdate) {
                            CameraControlImpl cameraControl = stream.cameraControl;
                            ChainedFuture.from(CallbackToFutureAdapter.getFuture(new ControlFutureResolver(cameraControl, 1)))
                                .addListener(new ControlCallback(stream, 3), stream.executor);
                            stream.pendingUpdate = false;
                        }
                    } else {
                        // On deactivation any waiting completer fails with this exception and is
                        // dropped, so code waiting on its future gets an error instead of waiting
                        // forever.
                        CanceledOperationException error = new CanceledOperationException("The camera control has became inactive.");
                        CallbackToFutureAdapter.Completer completer = stream.completer;
                        if (completer != null) {
                            completer.setException(error);
                            stream.completer = null;
                        }
                    }
                }
                return;
            }
        }
    }
}
