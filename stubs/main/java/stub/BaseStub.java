// Stand-in for GMS's binder stub base (com.google.android.gms.internal.*.zzb): a Binder that is its own interface.
package stub;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public class BaseStub extends Binder implements IInterface {
    public BaseStub(int kind) {
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
