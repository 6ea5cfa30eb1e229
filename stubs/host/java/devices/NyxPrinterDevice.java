// Stand-in for the NYX printer service's binder (net.nyx.printerservice): answers the raw
// transactions the app sends, reading each parcel field by field, and records what it printed.
package devices;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class NyxPrinterDevice extends Binder {
    public static final String DESCRIPTOR = "net.nyx.printerservice.print.IPrinterService";

    /** What the printer did, one line per job, in the order the jobs came. */
    public final List<String> printed = Collections.synchronizedList(new ArrayList<>());
    /** The status of each next answer, in turn; 0 once none is left. */
    public final Queue<Integer> statuses = new ConcurrentLinkedQueue<>();

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != 4 && code != 5 && code != 7 && code != 9 && code != 21) return super.onTransact(code, data, reply, flags);
        data.enforceInterface(DESCRIPTOR);
        // Fields are read one by one, left to right, in the order the service's parcels hold them.
        switch (code) {
            case 5: printed.add("paperOut " + data.readInt()); break;
            case 7: printed.add("printText text=" + data.readString() + " format=" + data.readInt() + " size=" + data.readInt()
                    + " bold=" + data.readInt() + " scale=" + data.readFloat() + "x" + data.readFloat()
                    + " spacing=" + data.readFloat() + "/" + data.readFloat() + " padding=" + data.readInt() + "/" + data.readInt()
                    + " align=" + data.readInt() + " style=" + data.readInt() + " font=" + data.readInt() + " path=" + data.readString());
                break;
            case 9: printed.add("printBarcode content=" + data.readString() + " type=" + data.readInt() + " height=" + data.readInt()
                    + " width=" + data.readInt() + " align=" + data.readInt());
                break;
            case 21: printed.add("printEndAutoOut"); break;
            default: break;
        }
        Integer status = statuses.poll();
        reply.writeNoException();
        reply.writeInt(status == null ? 0 : status);
        return true;
    }
}
