package app.torrerix.bridge;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;

import com.torrerix.torrerix.MainActivity;

import java.util.UUID;

import util.ResultChecks;

public final class BluetoothConnectTask extends suspending.SuspendBlock implements functions.TwoArgFunction {
    public final String $address;
    public final MainActivity this$0;

    public BluetoothConnectTask(String str, MainActivity mainActivity, continuation.Resumable completion) {
        super(2, completion);
        this.$address = str;
        this.this$0 = mainActivity;
    }

    @Override
    public final continuation.Resumable create(Object value, continuation.Resumable completion) {
        return new BluetoothConnectTask(this.$address, this.this$0, completion);
    }

    @Override
    public final Object invoke(Object receiver, Object completion) {
        return ((BluetoothConnectTask) create((runtime.TaskScope) receiver, (continuation.Resumable) completion)).invokeSuspend(unit.UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        intrinsics.SuspendState suspended = intrinsics.SuspendState.COROUTINE_SUSPENDED;
        ResultChecks.throwOnFailure(object);
        try {
            BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
            if (defaultAdapter == null || !defaultAdapter.isEnabled()) {
                return Boolean.valueOf(false);
            }
            BluetoothSocket createRfcommSocketToServiceRecord = defaultAdapter.getRemoteDevice(this.$address).createRfcommSocketToServiceRecord(UUID.fromString(""));
            defaultAdapter.cancelDiscovery();
            createRfcommSocketToServiceRecord.connect();
            if (createRfcommSocketToServiceRecord.isConnected()) {
                this.this$0.printerOutputStream = createRfcommSocketToServiceRecord.getOutputStream();
                this.this$0.printerConnected = true;
                return Boolean.TRUE;
            }
            return Boolean.FALSE;
        } catch (Exception e) {
            support.LogUtils.logPrefixed("Connection error: ", e.getMessage(), "StockTrack");
            this.this$0.printerOutputStream = null;
            this.this$0.printerConnected = false;
            return Boolean.FALSE;
        }
    }
}
