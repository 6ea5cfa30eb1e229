/*
 * Coroutine body that opens an RFCOMM link to the Bluetooth device at a given address and, on
 * success, publishes the socket's output stream and a connected flag on MainActivity. create
 * copies the address and activity into a fresh instance bound to a new continuation, invoke runs
 * that copy, and invokeSuspend does the blocking work and returns a Boolean.
 */
package app.torrerix.bridge;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;

import com.torrerix.torrerix.MainActivity;

import java.io.IOException;
import java.util.UUID;

import kotlin.ResultKt;

public final class BluetoothConnectTask extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final String $address;
    public final MainActivity this$0;

    public BluetoothConnectTask(String address, MainActivity mainActivity, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.$address = address;
        this.this$0 = mainActivity;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
        return new BluetoothConnectTask(this.$address, this.this$0, completion);
    }

    @Override
    public final Object invoke(Object receiver, Object completion) {
        return ((BluetoothConnectTask) create((kotlinx.coroutines.CoroutineScope) receiver, (kotlin.coroutines.Continuation) completion)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        ResultKt.throwOnFailure(object);
        BluetoothSocket socket = null;
        try {
            BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
            // A missing or disabled adapter yields false without touching MainActivity's fields.
            if (defaultAdapter == null || !defaultAdapter.isEnabled()) {
                return Boolean.valueOf(false);
            }
            socket = defaultAdapter.getRemoteDevice(this.$address).createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
            // Discovery is stopped before connect(), which blocks until the link is up or throws.
            defaultAdapter.cancelDiscovery();
            socket.connect();
            // The stream is stored only for a connected socket; otherwise the socket is closed and
            // false is returned.
            if (socket.isConnected()) {
                this.this$0.printerOutputStream = socket.getOutputStream();
                this.this$0.printerConnected = true;
                return Boolean.TRUE;
            }
            socket.close();
            return Boolean.FALSE;
        } catch (Exception e) {
            logging.ErrorLogger.log("Connection error: ", e.getMessage(), "StockTrack");
            if (socket != null) {
                try { socket.close(); } catch (IOException ignored) { }
            }
            this.this$0.printerOutputStream = null;
            this.this$0.printerConnected = false;
            return Boolean.FALSE;
        }
    }
}
