/*
 * Holds a target, an int code, a payload and a kind, and on run casts the target and payload to
 * the types that kind expects before passing the code on. The kinds cover activity results and
 * intent-sender failures, event-sink payloads and updates, torch mode changes, aborted capture
 * sequences and camera device errors. Only run reads the fields, and nothing is checked when the
 * object is built.
 */
package camera.dispatch

import app.tasks.EventSink
import app.tasks.ResultHolder
import app.tasks.Update

import activity.ActivityRegistry

import android.content.Intent
import android.content.IntentSender
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CaptureRequest

import androidx.concurrent.futures.CallbackToFutureAdapter

import capture.DeviceStateHolder
import capture.FlashController
import capture.SessionCallbackHolder

import errors.CanceledOperationException

import payloads.Payload

import results.ResultRegistry

// Runs one of several deferred callbacks, selected by [kind].
class CallbackRunnable(
    val first: Any?,
    val code: Int,
    val payload: Any?,
    val kind: Int
) : Runnable {

    /**
     * Takes the same fields with code and payload swapped in the parameter list, so callers can
     * pass either order; kind stays last in both.
     */
    constructor(first: Any?, payload: Any?, code: Int, kind: Int) : this(first, code, payload, kind)

    override fun run() {
        // A target or payload of the wrong type throws ClassCastException here at run time, not
        // when the runnable is created.
        when (kind) {
            0 -> {
                val holder = first as CallbackHolder
                (holder.target as CallbackTarget).deliver(code, payload)
            }

            1 -> {
                val registry: ResultRegistry = first as ActivityRegistry
                val result = payload as ResultHolder
                val value = result.data

                // Code is the request code. A code with no entry in rcToKey is dropped without any
                // effect.
                val key = registry.rcToKey.get(code)
                if (key != null) {
                    val callbackWithContract = registry.keyToCallback.get(key)
                    // If there is no entry, or its callback is null, the value is parked in
                    // keyToResults and the key leaves pendingResults, so the result can be
                    // collected later.
                    if (callbackWithContract?.callback == null) {
                        registry.pendingResults.remove(key)
                        registry.keyToResults.put(key, value)
                    }else {
                        val listener = callbackWithContract.callback
                        // The listener fires only if the key was still in launchedKeys. Removing
                        // it uses up the launch, so a second result for the same key is not
                        // delivered.
                        if (registry.launchedKeys.remove(key)) {
                            listener.onResult(value)
                        }
                    }
                }
            }

            2 -> {
                val registry: ResultRegistry = first as ActivityRegistry
                val exception = payload as IntentSender.SendIntentException
                // The exception travels inside an intent with the INTENT_SENDER_REQUEST action.
                // The registry then handles it through dispatch, with the request code and 0 as
                // arguments.
                val intent = Intent()
                    .setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
                    .putExtra(
                        "androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION",
                        exception
                    )
                registry.dispatch(code, 0, intent)
            }

            3 -> {
                val sink = first as EventSink
                val data = payload as Payload?
                sink.onPayload(code, data)
            }

            4 -> {
                val sink = first as EventSink
                val update = payload as Update?
                sink.onUpdate(code, update)
            }
            5 -> {
               val flash = first as FlashController
               // The completer may be null. In that case failures and replacements simply go
               // unreported.
               val completer = payload as CallbackToFutureAdapter.Completer<Void>?
                if (!flash.hasFlashUnit) {
                    completer?.setException(IllegalStateException("No flash unit"))
                } else if (!flash.isActive) {
                    // Reflect state as off when camera is not active
                    flash.updateTorchState(CaptureRequest.FLASH_MODE_OFF)
                    completer?.setException(CanceledOperationException("Camera is not active."))
                } else {
                    val control = flash.cameraControl
                    // The torch counts as enabled for any mode other than FLASH_MODE_OFF. For
                    // example, FLASH_MODE_TORCH gives true.
                    flash.torchEnabled = (code != CaptureRequest.FLASH_MODE_OFF)
                    control.setTorch(code)
                    flash.updateTorchState(code)
                    // Cancel any pending torch operation and store the new one
                    flash.pendingTorchCompleter?.setException(CanceledOperationException("There is a new enableTorch being set"))
                    // The new completer is stored, not completed here. The previous one was failed
                    // on the line above, so at most one completer is pending.
                    flash.pendingTorchCompleter = completer
                }
            }
            6 -> {
                val holder = first as SessionCallbackHolder
                // Code is passed on as the aborted capture sequence id.
                val session = payload as CameraCaptureSession
                (holder.callback as CameraCaptureSession.CaptureCallback).onCaptureSequenceAborted(
                    session,
                    code
                )
            }
            else -> {
            // Any kind not matched above, including negative values or 7 and up, is treated as a
            // camera device error, with code as the error code.
            val holder = first as DeviceStateHolder
            val device = payload as CameraDevice
            (holder.callback as CameraDevice.StateCallback).onError(
                device, code
            )
            }
        }
    }
}
